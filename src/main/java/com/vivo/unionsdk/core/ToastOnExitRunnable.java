/*
 * Dismisses the owner's progress indicator for the activity, then shows a short toast when a
 * plugin controller exists and its state is nonzero.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.SdkManager;

import CyreTra.util.util.codec.codec.StringDecoder3;

// 作用：有连接器 → 弹提示
public class ToastOnExitRunnable implements Runnable {

    public final PayHelper owner;
    public final Activity activity;

    public ToastOnExitRunnable(PayHelper owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Dismissal happens first whatever the controller state; a null controller skips only the
        // toast.
        PayHelper.dismissProgressFor(owner, this.activity);
        if (PayHelper.getPluginController(owner) != null && PayHelper.getPluginController(owner).getState() != 0) {
            Toast.makeText(PayHelper.getContext(owner), SdkManager.getString(StringDecoder3.timer(new byte[]{}, 29)), Toast.LENGTH_SHORT).show();
        }
    }
}
