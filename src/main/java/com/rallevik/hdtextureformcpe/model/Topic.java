package com.rallevik.hdtextureformcpe.model;

import java.io.Serializable;

/**
 * Id 0 stands for no topic.
 */
public class Topic implements Serializable {

    public long id;

    public String name = "";

}
