/*
 * Adapts a vendor SDK helper to the AdChannel base type; init only logs, and setup does the real
 * work. setup runs only in the main process and reads the loaded XML config, returning early when
 * its mark value matches a fixed string. Otherwise it asks the pay facade for a pay type, passes
 * it with the application to the SDK helper, then calls markInitialized.
 */
package com.ads.vivo;

import android.app.Application;
import android.content.Context;

import com.rv.ads.AdChannel;

import app.pay.order.PayFacade;
import app.vivo.sdk.VivoSdkHelper;
import app.pelrevo.LogHelper;
import app.pelrevo.ProcessUtils;
import sdk.core.framework.config.loader.ConfigLoader;
import app.ui.promo.XmlMapParser;
import sdk.support.util.text.codec.StringCipher;
import sdk.support.util.text.codec.StringDecoder;

public class VivoAdChannel extends AdChannel {

    @Override
    public void init(Application application, Context context) {
        LogHelper.log(StringDecoder.decode(new byte[]{}, 53), StringCipher.decode(new byte[]{}, 19));
    }

    @Override
    public int getType() {
        // Fixed channel number for callers of the base type, not derived from any state.
        return 107;
    }

    @Override
    public void setup(Application application) {
        LogHelper.log(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 226));
        // Only the main process sets up the SDK
        if (!ProcessUtils.isMainProcess(application.getApplicationContext())) {
            LogHelper.log(StringDecoder.decode(new byte[]{}, 152), StringCipher.decode(new byte[]{}, 49));
            return;
        }
        // A null config is tolerated: the mark check is skipped and setup goes on to SDK init.
        XmlMapParser xmlMapParser = ConfigLoader.getInstance().load();
        String logMsg = StringCipher.decode(new byte[]{}, 143) + xmlMapParser;
        LogHelper.log(StringCipher.decode(new byte[]{}, 55), logMsg);
        if (xmlMapParser != null) {
            String markType = xmlMapParser.getValue(StringCipher.decode(new byte[]{}, 255), StringCipher.decode(new byte[]{}, 209));
            logMsg = StringDecoder.decode(new byte[]{}, 10) + markType;
            LogHelper.log(StringCipher.decode(new byte[]{}, 94), logMsg);
            // A matching mark type skips the SDK setup
            if (StringCipher.decode(new byte[]{}, 53).equals(markType)) {
                return;
            }
        }

        String payConfig = PayFacade.getInstance().getPayType(StringDecoder.decode(new byte[]{}, 145));
        logMsg = StringDecoder.decode(new byte[]{}, 172) + payConfig;
        LogHelper.log(StringDecoder.decode(new byte[]{}, 48), logMsg);
        VivoSdkHelper.getInstance().init(application, payConfig);
        // Reached only after the helper's init returns; an exception there or any early return
        // leaves the channel unmarked.
        markInitialized();
    }
}
