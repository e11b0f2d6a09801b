package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

// A page of the SDK, shown by PageHostActivity and driven by its lifecycle.
public class BasePage {
    protected Activity activity;
    protected Map params;

    public BasePage(Activity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    // True when the page used the key; otherwise the host closes.
    public boolean onBackPressed() {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void closePage() {
        activity.finish();
    }
}
