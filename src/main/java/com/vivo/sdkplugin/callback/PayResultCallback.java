/*
 * Handles the command registered under code 50202. It reads an order number and an error code from
 * the command's parameters, logs them, and reports a numeric status to the shared PayHelper
 * instance. It acts only when doExec gets result true; otherwise nothing is reported.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.core.PayHelper;
import com.vivo.unionsdk.utils.Logger;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class PayResultCallback extends Callback {

    public PayResultCallback() {
        super(50202);
    }

    @Override
    public void doExec(final Context context, boolean result) {
        if (result) {
            // 非Exception的异常上报103，Exception上报104
            int status = 103;
            // The status starts at 103 so that a Throwable that is not an Exception, which the
            // catch lets through, still reaches onResult through finally.
            try {
                String orderNumber = getParam(StringDecoder3.INSTANCE(new byte[]{},234));
                String errCode = getParam(StringDecoder.timer(new byte[]{},200));
                Logger.debug(StringDecoder.timer(new byte[]{},48),StringDecoder3.INSTANCE(new byte[]{},139) + orderNumber + StringDecoder.timer(new byte[]{},69) + errCode);
                // Integer.valueOf throws NumberFormatException for a null or non-numeric code, so
                // "abc" ends as status 104, while "0" reports 0.
                status = Integer.valueOf(errCode);
            }
            catch (Exception e) {
                status = 104;
                Logger.error(StringDecoder.timer(new byte[]{},48),StringDecoder.timer(new byte[]{},176) + e);
            }
            finally {
                // This runs after both success and failure, so each true-result exec makes exactly
                // one onResult call.
                PayHelper.getInstance().onResult(status);
            }
        }
    }
}
