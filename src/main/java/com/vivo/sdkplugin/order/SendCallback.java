/*
 * Logs whether the completed-order report sent by OrderManager.reportCompleteOrders succeeded or
 * failed. Neither method reads the load error, the parse result or the stored manager; both only
 * write one fixed log line.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParseResult;
import com.vivo.unionsdk.utils.Logger;

import protection.strings.runtime.codec.impl.StringDecoder;
import protection.strings.runtime.codec.impl.TextDecoder;

public class SendCallback implements DataLoadCallback {
    public final OrderManager manager;

    public SendCallback(OrderManager orderManager) {
        manager = orderManager;
    }

    @Override
    public void onDataLoadFailed(LoadError t) {
        Logger.info(StringDecoder.decode(new byte[]{}, 10),
                TextDecoder.decode(new byte[]{}, 180));
    }

    @Override
    public void onDataLoadSucceeded(ParseResult parseData) {
        Logger.info(StringDecoder.decode(new byte[]{}, 133), TextDecoder.decode(new byte[]{}, 96));
    }
}
