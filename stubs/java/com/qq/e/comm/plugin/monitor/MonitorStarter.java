// Stand-in for the outside ad SDK's monitor: nothing to start here.
package com.qq.e.comm.plugin.monitor;

public class MonitorStarter {

    public static void start() {
    }
}
