package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.pay.PayManager;

import java.util.HashMap;

import CyreTra.util.util.crypto.Session.StringDecoder3;

public class ExitClickListener implements DialogInterface.OnClickListener {
    public final SdkImpl owner;
    public final VivoExitCallback callback;

    public ExitClickListener(SdkImpl sdkImpl, VivoExitCallback callback) {
        this.owner = sdkImpl;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        callback.onExitConfirm();
        PayManager.getInstance().clear();
        long duration = System.currentTimeMillis() - SdkImpl.getStartTime(owner);
        HashMap<String, String> easyFuns = new HashMap<>();
        easyFuns.put(StringDecoder3.decode(new byte[]{}, 30), String.valueOf(System.currentTimeMillis()));
        easyFuns.put(StringDecoder3.decode(new byte[]{}, 83), StringDecoder3.decode(new byte[]{}, 186));
        easyFuns.put(StringDecoder3.decode(new byte[]{}, 147), String.valueOf(duration));
        ReportUtils.report(easyFuns, SdkImpl.getContext(owner), 1, SdkImpl.getContext(owner)
                .getPackageName(), null);
    }
}
