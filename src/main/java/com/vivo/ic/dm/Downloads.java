/*
 * Holds the ContentValues keys DownloadManager.start reads and a download's status codes, with
 * checks that group the codes.
 */
package com.vivo.ic.dm;

/**
 * The download module's columns and status codes.
 */
public final class Downloads {

    public static final class Column {
        public static final String TITLE = "title";
        public static final String URI = "uri";
        public static final String FILE_NAME_HINT = "hint";
    }

    public static final class Impl {
        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_HTTP_DATA_ERROR = 495;

        /**
         * Pending counts as downloading, so pause() can stop a download whose task has not started
         * yet.
         */
        public static boolean isDownloading(int status) {
            return status == STATUS_PENDING || status == STATUS_RUNNING;
        }

        public static boolean isStatusPause(int status) {
            return status == STATUS_PAUSED_BY_APP;
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        /**
         * Any code from 400 to 599 counts, so 495 from a failed transfer is an error that resume()
         * accepts.
         */
        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }
    }
}
