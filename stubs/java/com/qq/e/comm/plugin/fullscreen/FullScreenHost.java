// Stand-in for the outside ad SDK's full-screen video host: no video player is shown here, so no context has one.
package com.qq.e.comm.plugin.fullscreen;

import android.content.Context;

public class FullScreenHost {

    public static FullScreenHost from(Context context) {
        return null;
    }

    public FullScreenController getController() {
        return null;
    }
}
