/*
 * Pairs a SortType with a display label and the column and direction strings that describe the
 * ordering; the constructor sets all four, and any may be null.
 */
package com.rallevik.hdtextureformcpe.model;

import com.rallevik.hdtextureformcpe.model.type.SortType;

import java.io.Serializable;

public class SortBy implements Serializable {

    public SortType type;

    public String label;

    public String column;

    public String direction;

    public SortBy(SortType type, String label, String column, String direction) {
        this.type = type;
        this.label = label;
        this.column = column;
        this.direction = direction;
    }
}
