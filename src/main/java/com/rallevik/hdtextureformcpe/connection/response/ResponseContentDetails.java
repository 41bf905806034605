/*
 * Reply for one content item: a status string, the item itself, and a list of related items that
 * starts empty.
 */
package com.rallevik.hdtextureformcpe.connection.response;

import app.model.ContentItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseContentDetails implements Serializable {

    public String status = "";

    public ContentItem content;

    public List<ContentItem> related = new ArrayList<>();

}
