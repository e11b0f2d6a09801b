package com.vivo.unionsdk;

import android.content.Context;
import android.os.SystemClock;

import com.vivo.unionsdk.report.ReportUtils;

// Tracks how long the game stays in the foreground once started, and reports each stretch of play
// at the next activity the game creates.
public class ForegroundTracker {
    private final Context context;
    private final int appType;
    private boolean started;
    private long foregroundSince = -1L;
    private long playTime;

    public ForegroundTracker(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public void start() {
        started = true;
        onForeground();
    }

    public void onForeground() {
        if (started && foregroundSince < 0) {
            foregroundSince = SystemClock.elapsedRealtime();
        }
    }

    public void onBackground() {
        if (foregroundSince >= 0) {
            playTime += SystemClock.elapsedRealtime() - foregroundSince;
            foregroundSince = -1L;
        }
    }

    public boolean shouldShow() {
        return started && playTime > 0;
    }

    public void show() {
        ReportUtils.reportWithTag(context, "playTime", String.valueOf(appType), String.valueOf(playTime));
        playTime = 0;
    }
}
