/*
 * Five strings describing the device, its OS and app version, serial and regid, each empty by
 * default.
 */
package com.rallevik.hdtextureformcpe.model;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    public String device = "";

    public String os_version = "";

    public String app_version = "";

    public String serial = "";

    public String regid = "";

}
