package com.vivo.unionsdk.core;

import java.util.List;

// Tells the service app which missed orders the game has delivered.
public class CompleteOrdersTask implements Runnable {
    public final PayHelper owner;
    public final List orders;

    public CompleteOrdersTask(PayHelper owner, List orders) {
        this.owner = owner;
        this.orders = orders;
    }

    @Override
    public void run() {
        PayHelper.getOrderManager(owner).sendCompleteOrders(orders);
    }
}
