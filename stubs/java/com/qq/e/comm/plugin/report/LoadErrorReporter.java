// Stand-in for the outside ad SDK's load-error reporter: records the error in the log, sends nothing.
package com.qq.e.comm.plugin.report;

import android.util.Log;

public class LoadErrorReporter {

    public static void reportError(AdReportContext context, int errorCode, boolean isTsAds) {
        Log.i(EventReporter.TAG, "load error " + errorCode + " ts " + isTsAds + " context " + context);
    }
}
