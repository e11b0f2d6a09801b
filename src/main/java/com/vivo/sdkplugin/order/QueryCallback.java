/*
 * Logs the outcome of the order-status request built in OrderManager.requestOrderStatus. Neither
 * method reads the load error, the parse result or the stored manager, so orders reach the app
 * only through QueryResultParser.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParseResult;
import com.vivo.unionsdk.utils.Logger;

import protection.strings.runtime.codec.impl.StringDecoder;
import protection.strings.runtime.codec.impl.TextDecoder;

public class QueryCallback implements DataLoadCallback {
    public final OrderManager manager;

    public QueryCallback(OrderManager orderManager) {
        manager = orderManager;
    }

    @Override
    public void onDataLoadFailed(LoadError t) {
        Logger.info(StringDecoder.decode(new byte[]{}, 38),
                TextDecoder.decode(new byte[]{}, 249));
    }

    @Override
    public void onDataLoadSucceeded(ParseResult parseData) {
        Logger.info(TextDecoder.decode(new byte[]{}, 165),
                StringDecoder.decode(new byte[]{}, 143));
    }
}
