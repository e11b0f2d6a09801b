package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.ui.PageHostActivity;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;
import com.vivo.unionsdk.web.WebViewPage;

import java.util.HashMap;

import CyreTra.util.util.crypto.Session.StringDecoder;

// Opens the SDK's client page (WebViewPage in the page host) with the jump's parameters, or another
// app's page by its address.
public class JumpUtils {
    private static final String TAG = "JumpUtils";

    public static void jumpToClientActivity(Activity activity, String target, String callerPackage, HashMap params) {
        if (activity == null) {
            return;
        }
        // the target is the page's address, under the name WebViewPage reads it by; the caller's parameters follow
        HashMap pageParams = new HashMap();
        pageParams.put(StringDecoder.timer(new byte[] {}, 138), target);
        if (params != null) {
            pageParams.putAll(params);
        }
        activity.startActivity(PageHostActivity.createIntent(activity, WebViewPage.class.getName(), pageParams));
    }

    // The game center's page for the game: an address the game center app opens.
    public static void jumpToGameCenter(Activity activity, String target, String callerPackage, HashMap params) {
        jumpTo(activity, target, callerPackage, params);
    }

    // Opens the address with the parameters as its query.
    public static void jumpTo(Activity activity, String url, String callerPackage, HashMap params) {
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ParamUtils.fillParams(url, params)));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.w(TAG, "no app opens " + url);
        }
    }

    // A page of the SDK's client, named by its jump code.
    public static void jumpTo(Activity activity, int jumpCode, String callerPackage, HashMap params) {
        HashMap pageParams = params == null ? new HashMap() : new HashMap(params);
        pageParams.put("jumpCode", String.valueOf(jumpCode));
        jumpToClientActivity(activity, null, callerPackage, pageParams);
    }
}
