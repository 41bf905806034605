/*
 * Reply listing topics with a status string; each Topic supplies the name the filter screen
 * matches by id.
 */
package com.rallevik.hdtextureformcpe.connection.response;

import com.rallevik.hdtextureformcpe.model.Topic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseTopic implements Serializable {

    public String status = "";

    public List<Topic> topics = new ArrayList<>();

}
