/*
 * Reply used by checkAppInfo only when status is "success" and info is non-null.
 */
package com.rallevik.hdtextureformcpe.connection.response;

import com.rallevik.hdtextureformcpe.model.Info;

import java.io.Serializable;

public class ResponseInfo implements Serializable {

    public String status = "";

    public Info info = null;

}
