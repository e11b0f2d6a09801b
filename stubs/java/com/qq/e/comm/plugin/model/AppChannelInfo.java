// Stand-in for the outside ad SDK's app channel model.
package com.qq.e.comm.plugin.model;

public class AppChannelInfo {

    private String channelId;
    private String description;
    private long duration;
    private String logo;
    private String name;
    private String owner;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String toString() {
        return "channel=" + channelId + " name=" + name + " owner=" + owner + " logo=" + logo + " duration=" + duration
                + " description=" + description;
    }
}
