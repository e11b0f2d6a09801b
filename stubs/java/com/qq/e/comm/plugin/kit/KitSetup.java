// Stand-in for the outside ad SDK's kit set-up: nothing to set up here.
package com.qq.e.comm.plugin.kit;

public class KitSetup {

    public static void run() {
    }
}
