package com.vivo.unionsdk.cmd;

// Tells the service app which orders the game has delivered (transaction numbers joined).
public class SendCompleteOrderCommand extends BaseCommand {

    public void setParams(String orders) {
        params.put("orders", orders);
    }
}
