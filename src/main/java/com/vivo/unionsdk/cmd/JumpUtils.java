package com.vivo.unionsdk.cmd;

import android.app.Activity;

import com.vivo.unionsdk.ui.PageHostActivity;
import com.vivo.unionsdk.web.WebViewPage;

import java.util.HashMap;

// Opens the SDK's client page (WebViewPage in the page host) with the jump's parameters.
public class JumpUtils {

    public static void jumpToClientActivity(Activity activity, String target, String callerPackage, HashMap params) {
        if (activity == null) {
            return;
        }
        HashMap pageParams = params == null ? new HashMap() : new HashMap(params);
        activity.startActivity(PageHostActivity.createIntent(activity, WebViewPage.class.getName(), pageParams));
    }
}
