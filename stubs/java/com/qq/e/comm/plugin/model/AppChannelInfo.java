// Stand-in for the outside ad SDK's app channel model.
package com.qq.e.comm.plugin.model;

public class AppChannelInfo {

    public void setChannelId(String channelId) {
    }

    public void setDescription(String description) {
    }

    public void setDuration(long duration) {
    }

    public void setLogo(String logo) {
    }

    public void setName(String name) {
    }

    public void setOwner(String owner) {
    }
}
