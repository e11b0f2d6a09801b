package com.vivo.mobilead.model.bean;

/**
 * The settings of an app download a click starts; the default ones unless a caller brings its own.
 */
public class DownloadBean {
    public static final DownloadBean defaultBean = new DownloadBean();
}
