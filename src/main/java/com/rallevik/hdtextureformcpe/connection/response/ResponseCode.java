/*
 * Response body with a code string and a User, each starting non-null.
 */
package com.rallevik.hdtextureformcpe.connection.response;

import com.rallevik.hdtextureformcpe.model.User;

import java.io.Serializable;

public class ResponseCode implements Serializable {

    public String code = "";

    public User user = new User();

}
