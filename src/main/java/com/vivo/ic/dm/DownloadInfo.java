/*
 * Holds one download's request and progress; DownloadManager writes the package-visible fields
 * from a worker thread while other threads read them, hence the volatile progress fields.
 */
package com.vivo.ic.dm;

/**
 * One download: what it fetches, where to, and how far it got.
 */
public class DownloadInfo {
    final long id;
    final String title;
    final String uri;
    final String hint;
    final String fileName;
    /**
     * Pending is the only status a worker accepts, so a new or resumed download starts here.
     */
    volatile int status = Downloads.Impl.STATUS_PENDING;
    volatile long currentBytes;
    volatile long totalBytes = -1;
    volatile long lastMod = System.currentTimeMillis();

    DownloadInfo(long id, String title, String uri, String hint, String fileName) {
        this.id = id;
        this.title = title;
        this.uri = uri;
        this.hint = hint;
        this.fileName = fileName;
    }

    public long getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public long getLastMod() {
        return lastMod;
    }

    public String getHint() {
        return hint;
    }

    public int getStatus() {
        return status;
    }
}
