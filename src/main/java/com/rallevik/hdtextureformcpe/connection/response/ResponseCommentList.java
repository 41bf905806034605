/*
 * Reply for one page of comments: a status string, the total comment count across pages, and that
 * page's comments, which start as an empty list.
 */
package com.rallevik.hdtextureformcpe.connection.response;

import com.rallevik.hdtextureformcpe.model.Comment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseCommentList implements Serializable {

    public String status = "";

    public int count_total;

    public List<Comment> comments = new ArrayList<>();

}
