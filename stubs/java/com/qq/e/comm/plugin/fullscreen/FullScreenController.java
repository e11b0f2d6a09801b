// Stand-in for the outside ad SDK's full-screen video controller.
package com.qq.e.comm.plugin.fullscreen;

public interface FullScreenController {

    void setAnimated(boolean animated);

    void show();

    void hide();

    boolean isShowing();
}
