/*
 * Holds shared string keys named after user fields and a language setting, plus three distinct
 * integer codes named after permission requests.
 */
package com.melbenix.drawshapefile.constants;

public class Constants {
    public static final String username = "username";
    public static final String password = "password";
    public static final String Language = "Language";
    public static final int MY_PERMISSIONS_REQUEST_ACCESS_NETWORK_STATE=95;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION =96;
    public static final int MY_PERMISSIONS_REQUEST_ACCESS_WIFI_STATE =98;

}
