/*
 * Device registration reply; uploadFcmToken acts only on status "success".
 */
package com.rallevik.hdtextureformcpe.connection.response;

import java.io.Serializable;

public class ResponseDevice implements Serializable {

    public String status = "";

    public String message = "";
}
