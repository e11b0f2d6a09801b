/*
 * A Runnable whose only state is its owner: each run has the owner's order manager query the
 * orders again.
 */
package com.vivo.unionsdk.core;

// Asks for the missed orders again.
public class RequestOrderTask implements Runnable {
    public final PayHelper owner;

    public RequestOrderTask(PayHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PayHelper.getOrderManager(owner).queryOrder();
    }
}
