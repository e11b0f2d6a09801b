// Stand-in for the outside ad SDK's statistics manager: nothing is collected here.
package com.qq.e.comm.plugin.stat;

public class StatManager {

    private static final StatManager INSTANCE = new StatManager();

    public static StatManager getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
