/*
 * One comment on a content item: author id, name and image, the text and a date string, all
 * strings empty by default.
 */
package com.rallevik.hdtextureformcpe.model;

import java.io.Serializable;

public class Comment implements Serializable {

    public long id;

    public long content_id;

    public long user_id;

    public String name = "";

    public String image = "";

    public String comment = "";

    public String date = "";

}
