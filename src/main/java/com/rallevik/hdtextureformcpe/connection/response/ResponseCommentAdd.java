/*
 * Response body with a code string and a Comment, each starting as a non-null default.
 */
package com.rallevik.hdtextureformcpe.connection.response;

import com.rallevik.hdtextureformcpe.model.Comment;

import java.io.Serializable;

public class ResponseCommentAdd implements Serializable {

    public String code = "";

    public Comment comment = new Comment();

}
