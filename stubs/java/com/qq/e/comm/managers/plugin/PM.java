// Stand-in for the outside ad SDK's plugin manager: no plugin is loaded.
package com.qq.e.comm.managers.plugin;

public class PM {

    public int getPluginVersion() {
        return 0;
    }
}
