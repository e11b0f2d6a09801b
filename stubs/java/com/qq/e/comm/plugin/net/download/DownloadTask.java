// Stand-in for the outside ad SDK's file download: downloads nothing and answers an error.
package com.qq.e.comm.plugin.net.download;

import com.qq.e.comm.plugin.net.LoadOptions;

import java.io.File;

public class DownloadTask {

    // the stand-in's only answer: the download did not happen
    private static final int ERROR_NOT_SENT = 1;

    private final String url;

    public DownloadTask(String url, File target, int retryCount, LoadOptions options) {
        this.url = url;
    }

    public boolean execute() {
        return false;
    }

    public int getErrorCode() {
        return ERROR_NOT_SENT;
    }

    public String getErrorMessage() {
        return "not downloaded: no network client here (" + url + ")";
    }
}
