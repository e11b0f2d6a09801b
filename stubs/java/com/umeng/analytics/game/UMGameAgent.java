// Stand-in for the analytics library's game agent (com.umeng.analytics.game.UMGameAgent), which no registry serves.
// It keeps nothing and sends nothing: each call is written to android.util.Log under the tag "UMGameAgent".
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/**
 * Unlike the real agent, which reports these game events (levels, payments, purchases, item use
 * and bonuses) to the Umeng analytics service, every method here only writes its arguments as one
 * log line, so no event ever reaches a report.
 */
public class UMGameAgent {

    private static final String TAG = "UMGameAgent";

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void pay(double money, String item, int amount, double price, int source) {
        Log.i(TAG, "pay " + money + " " + item + " " + amount + " " + price + " " + source);
    }

    public static void pay(double money, double coin, int source) {
        Log.i(TAG, "pay " + money + " " + coin + " " + source);
    }

    public static void setPlayerLevel(int level) {
        Log.i(TAG, "setPlayerLevel " + level);
    }

    public static void startLevel(String level) {
        Log.i(TAG, "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i(TAG, "failLevel " + level);
    }

    public static void buy(String item, int amount, double price) {
        Log.i(TAG, "buy " + item + " " + amount + " " + price);
    }

    public static void use(String item, int amount, double price) {
        Log.i(TAG, "use " + item + " " + amount + " " + price);
    }

    public static void bonus(double coin, int trigger) {
        Log.i(TAG, "bonus " + coin + " " + trigger);
    }

    public static void bonus(String item, int amount, double price, int trigger) {
        Log.i(TAG, "bonus " + item + " " + amount + " " + price + " " + trigger);
    }
}
