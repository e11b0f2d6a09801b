// Stand-in for the outside ad SDK's background task: it has no work here.
package com.qq.e.comm.plugin.task;

import android.content.Context;

public class BackgroundTask {

    public BackgroundTask(Context context) {
    }

    public BackgroundTask prepare() {
        return this;
    }

    public void execute() {
    }
}
