/*
 * Watches package broadcasts and, for one specific package and two specific actions, reschedules
 * PayHelper's refresh task on the main handler.
 */
package com.vivo.unionsdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import CyreTra.util.crypto.Session.decoder.StringDecoder;
import CyreTra.util.crypto.Session.decoder.StringDecoder3;
import com.vivo.unionsdk.utils.Logger;

public class PackageChangeReceiver extends BroadcastReceiver {
    public final PayHelper manager;

    public PackageChangeReceiver(PayHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri packageUri = intent.getData();
        // A broadcast without data gives a null name, which simply fails the match below and
        // returns.
        String pkgName = packageUri != null ? packageUri.getSchemeSpecificPart() : null;
        Logger.d(StringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 236) + action + StringDecoder3.decode(new byte[]{}, 218) + pkgName);
        if (!StringDecoder.decode(new byte[]{}, 160).equals(pkgName)) {
            return;
        }
        // 重新安排延迟检查
        if (StringDecoder.decode(new byte[]{}, 146).equals(action)
                || StringDecoder.decode(new byte[]{}, 45).equals(action)) {
            // The same Runnable is removed before it is posted again, so bursts collapse into one
            // run; two broadcasts 300 ms apart give one refresh, 500 ms after the second.
            PayHelper.getMainHandler(manager).removeCallbacks(PayHelper.getRefreshTask(manager));
            PayHelper.getMainHandler(manager).postDelayed(PayHelper.getRefreshTask(manager), 500);
        }
    }
}
