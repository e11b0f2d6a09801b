// Stand-in for the outside ad SDK's network task priorities.
package com.qq.e.comm.plugin.net;

public class NetTask {

    public enum Priority {
        High, Low
    }
}
