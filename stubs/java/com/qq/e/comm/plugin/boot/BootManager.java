// Stand-in for the outside ad SDK's boot manager: there is no plugin to boot here.
package com.qq.e.comm.plugin.boot;

public class BootManager {

    private static final BootManager INSTANCE = new BootManager();

    public static BootManager getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
