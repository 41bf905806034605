/*
 * Account fields of one user; id starts at -1 and the strings start empty.
 */
package com.rallevik.hdtextureformcpe.model;

import java.io.Serializable;

public class User implements Serializable {

    public long id = -1;

    public String name = "";

    public String email = "";

    public String image = "";

    public String password = "";

}
