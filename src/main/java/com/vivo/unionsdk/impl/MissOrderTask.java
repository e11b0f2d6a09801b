package com.vivo.unionsdk.impl;

import java.util.List;

// Tells the server which missed orders the game has delivered.
public class MissOrderTask implements Runnable {
    public final SdkImpl owner;
    public final List<String> orders;

    public MissOrderTask(SdkImpl owner, List<String> orders) {
        this.owner = owner;
        this.orders = orders;
    }

    @Override
    public void run() {
        SdkImpl.getMissOrderHelper(owner).reportCompleteOrders(orders, null);
    }
}
