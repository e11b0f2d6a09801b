package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

// A page that shows a dialog over the host: onShow when created, onCancel when its dialog is cancelled.
public class BaseUi extends BasePage {

    public BaseUi(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        activity.setRequestedOrientation(getScreenOrientation());
        onShow();
    }

    @Override
    public boolean onBackPressed() {
        return handleBackPressed();
    }

    public void onShow() {
    }

    public void onCancel() {
    }

    public int getScreenOrientation() {
        return -1;
    }

    public boolean handleBackPressed() {
        return false;
    }

    public void finishActivity() {
        activity.finish();
    }
}
