/*
 * Holds the content id, user id and text of a new comment, all set by its constructor; it has no
 * id, author name or date.
 */
package com.rallevik.hdtextureformcpe.model;

import java.io.Serializable;

public class CommentBody implements Serializable {

    public long content_id;

    public long user_id;

    public String comment;

    public CommentBody(long contentId, long userId, String comment) {
        this.content_id = contentId;
        this.user_id = userId;
        this.comment = comment;
    }
}
