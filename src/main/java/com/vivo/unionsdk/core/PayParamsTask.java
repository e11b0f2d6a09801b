/*
 * Registers the given PayParams with the PluginManager singleton under the owner's package name,
 * then hands the same params to the owner's onAccountLogin. run reads only owner and params.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.sdkplugin.params.PluginManager;

// Takes the account the game hands over as the signed-in account of its package.
public class PayParamsTask implements Runnable {
    public final PayHelper owner;
    public final PayParams params;
    public final String accountId;
    public final String userName;
    public final String token;
    public final String label;
    public final Activity activity;

    public PayParamsTask(PayHelper owner, PayParams params, String accountId, String userName, String token,
                         String label, Activity activity) {
        this.owner = owner;
        this.params = params;
        this.accountId = accountId;
        this.userName = userName;
        this.token = token;
        this.label = label;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The third argument is null. Registration happens before onAccountLogin runs, so the
        // owner hears of the login only after the params are stored under its package.
        PluginManager.getInstance().register(PayHelper.getPackageName(owner), params, null);
        owner.onAccountLogin(params);
    }
}
