/*
 * Adds the game's callback to PayHelper's map of callback sets keyed by the activity's class name,
 * creating the map and the set on first use. It then calls realNameJump on PayHelper with that
 * activity. A null activity or callback does nothing, not even the jump.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;

import java.util.HashMap;
import java.util.HashSet;

// Keeps the game's account callback under its activity and opens the sign-in of the service app.
public class AccountLoginTask implements Runnable {
    public final PayHelper owner;
    public final Activity activity;
    public final VivoAccountCallback callback;

    public AccountLoginTask(PayHelper owner, Activity activity, VivoAccountCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (activity == null || callback == null) {
            return;
        }
        HashMap callbacks = PayHelper.getAccountCallbacks(owner);
        if (callbacks == null) {
            callbacks = PayHelper.setAccountCallbacks(owner, new HashMap());
        }
        String key = activity.getClass().getCanonicalName();
        HashSet set = (HashSet) callbacks.get(key);
        if (set == null) {
            set = new HashSet();
            callbacks.put(key, set);
        }
        // A HashSet keeps one copy of a callback added twice for the same activity class.
        set.add(callback);
        owner.realNameJump(activity);
    }
}
