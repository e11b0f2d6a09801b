package com.vivo.mobilead.model;

public class RequestUrls {
    // the ad server's address is hidden: empty, so a request takes its error path
    public static final String AD_URL = "";

    /**
     * The material an ad download belongs to.
     */
    public static class AdMaterial {
    }

    // what a click on an ad's part opens
    public enum UrlType {
        ITEM
    }
}
