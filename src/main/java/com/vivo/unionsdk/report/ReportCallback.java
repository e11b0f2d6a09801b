/*
 * Logs the answer to a pay report, at warning level on failure and at debug level on success, and
 * passes nothing further.
 */
package com.vivo.unionsdk.report;

import android.content.Context;

import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParseResult;
import com.vivo.unionsdk.utils.Logger;

// The pay report is fire and forget: its answer is only logged.
public class ReportCallback implements DataLoadCallback {
    private static final String TAG = "ReportCallback";

    public ReportCallback(Context context) {
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        // A null error logs -1 where the error code would go.
        Logger.w(TAG, "pay report failed: " + (error == null ? -1 : error.getErrorCode()));
    }

    @Override
    public void onDataLoadSucceeded(ParseResult result) {
        // A null result logs an empty text; otherwise its code and message, joined by a space.
        Logger.d(TAG, "pay report sent: " + (result == null ? "" : result.getCode() + " " + result.getMessage()));
    }
}
