package com.vivo.unionsdk.impl;

import android.app.Activity;

import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.report.ReportUtils;

import CyreTra.util.util.crypto.Session.StringDecoder3;

public class ReportTask implements Runnable {
    public final TaskHolder holder;

    public ReportTask(TaskHolder holder){
        this.holder = holder;
    }

    @Override
    public void run() {
        LoginManager.getInstance().jumpToClient(holder.owner.activity, StringDecoder3.decode(new byte[]{}, 138), 0);
        Activity activity = holder.owner.activity;
        ReportUtils.reportWithTag(activity, StringDecoder3.decode(new byte[]{}, 3), new String[]{
                StringDecoder3.decode(new byte[]{}, 99)});
    }
}
