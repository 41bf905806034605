/*
 * Carries a single boolean, active, which is false unless set.
 */
package com.rallevik.hdtextureformcpe.model;

import java.io.Serializable;

public class Info implements Serializable {

    public boolean active;

}
