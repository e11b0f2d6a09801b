package com.vivo.unionsdk.impl;

// Asks the server for the status of the missed order the game names.
public class UserInfoTask implements Runnable {
    public final SdkImpl owner;
    public final String data;

    public UserInfoTask(SdkImpl owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        SdkImpl.getMissOrderHelper(owner).requestOrderStatus(data, data);
    }
}
