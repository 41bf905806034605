/*
 * Search criteria: a topic (id 0, meaning none, by default), an optional sort that starts null and
 * a query text that starts empty.
 */
package com.rallevik.hdtextureformcpe.model;

import java.io.Serializable;

public class SearchFilter implements Serializable {

    public Topic topic = new Topic();

    public SortBy sort_by;

    public String query = "";

    public SearchFilter() {
    }

    public SearchFilter(Topic topic) {
        this.topic = topic;
    }
}
