/*
 * Reply for one search page: a status that ActivitySearch compares with "success", the total match
 * count, and the items.
 */
package com.rallevik.hdtextureformcpe.connection.response;

import app.model.ContentItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseContentList implements Serializable {

    public String status = "";

    public int count_total;

    public List<ContentItem> contents = new ArrayList<>();

}
