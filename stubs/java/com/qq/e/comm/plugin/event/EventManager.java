// Stand-in for the outside ad SDK's event manager: nothing to start here.
package com.qq.e.comm.plugin.event;

public class EventManager {

    private static final EventManager INSTANCE = new EventManager();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
