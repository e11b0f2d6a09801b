/*
 * Static pass-throughs to the StatsAgent singleton: each tracking or payment method forwards its
 * arguments unchanged to one event or pay overload. The private constructor keeps the class from
 * being instantiated.
 */
package com.caltevo;

import java.util.HashMap;

import analytics.agent.StatsAgent;

/**
 * 统计接口
 */
public final class opuprf {

    private opuprf() {}

    public static void trackEvent(String s, String label) {
        StatsAgent.getInstance().event(s, label);
    }

    public native static void DOJdAzvARvkMon();

    public static void trackEventWithParams(String s, HashMap<String,String> parameters) {
        StatsAgent.getInstance().event(s, parameters);
    }

    public static void recordPayment(double order, String pst,  int pn,  double pp,  int quantity) {
        StatsAgent.getInstance().pay(order, pst, pn, pp, quantity);
    }

    public static void recordSimplePayment( double order, double cost, int paymentProcessor) {
        StatsAgent.getInstance().pay(order, cost, paymentProcessor);
    }

}
