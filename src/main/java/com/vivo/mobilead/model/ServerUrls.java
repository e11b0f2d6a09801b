package com.vivo.mobilead.model;

public class ServerUrls {
    // the ad server's address is hidden: empty, so a request takes its error path
    public static final String AD_REQUEST_URL = "";
}
