// Stand-in for the outside ad SDK's APK task manager: no download task exists, so every status is 0.
package com.qq.e.comm.plugin.apkmanager.task;

import android.content.Context;

public class ApkTaskManager {

    private static final ApkTaskManager INSTANCE = new ApkTaskManager();

    public static ApkTaskManager getInstance() {
        return INSTANCE;
    }

    public int getTaskStatus(Context context, String packageName) {
        return 0;
    }
}
