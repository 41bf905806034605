/*
 * The four sort choices that a SortBy can carry.
 */
package com.rallevik.hdtextureformcpe.model.type;

public enum SortType {
    DEFAULT, OLD_TIME, HIGH_VIEW, LOW_VIEW
}
