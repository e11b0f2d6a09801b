/*
 * Gates the payment chain on an ability check from AuthManager.checkApkAbility2. When the check
 * passes, the request moves on with proceed(). When it fails, the chain stops and the user is sent
 * to a client activity instead. The jump builds a parameter map holding code 1002 and a second
 * entry, fills a template from that map, and launches the activity under the caller's package
 * name.
 */
package com.vivo.sdkplugin.pay;

import android.app.Activity;

import com.vivo.sdkplugin.PayRequest;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.core.AuthManager;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;

import java.util.HashMap;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public class VerifyProcessor implements PayProcessor {

    /**
     * Assumes the request is a PayRequest with a non-null activity, because both the activity and
     * its package name are handed to jumpToClientActivity.
     */
    private void jumpToClient(PayProcessor.Request request) {
        Activity act = ((PayRequest)request).getActivity();

        HashMap<String, String> hashMap = new HashMap<String, String>();
        String string = String.valueOf(1002);
        hashMap.put(StringDecoder.decode(new byte[]{}, 101), string);
        hashMap.put(StringDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 9));

        String parseParams = ParamUtils.fillParams(StringDecoder.decode(new byte[]{}, 33), hashMap);
        JumpUtils.jumpToClientActivity(act, parseParams, act.getPackageName(), hashMap);
    }

    @Override
    public void process(PayProcessor.Request request) {
        Logger.info(StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 7));
        boolean checkAbility = AuthManager.getInstance().checkApkAbility2(StringDecoder2.decode(new byte[]{}, 60));
        if (checkAbility) {
            Logger.info(StringDecoder.decode(new byte[]{70, 50, 73, 87, 102, 104, 116, 49, 65, 87, 103, 76, 74, 88, 77, 87, 90, 66, 100, 43, 69, 88, 56, 50, 87, 67, 120, 74, 79, 49, 103, 57, 84, 84, 108, 87, 74, 65, 61, 61, 10}, 86), StringDecoder2.decode(new byte[]{}, 234));
            request.proceed();
            return;
        }

        // Ability check failed: hand over to the client activity
        Logger.info(StringDecoder.decode(new byte[]{69, 87, 81, 81, 101, 66, 49, 122, 66, 50, 52, 78, 73, 51, 85, 81, 89, 104, 70, 52, 70, 51, 107, 119, 88, 105, 112, 80, 80, 86, 52, 55, 83, 122, 57, 81, 73, 103, 61, 61, 10}, 80), StringDecoder.decode(new byte[]{}, 109));
        // proceed() is not called on this path, so no later processor runs.
        jumpToClient(request);
    }
}
