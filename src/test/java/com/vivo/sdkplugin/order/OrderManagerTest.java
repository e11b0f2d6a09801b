package com.vivo.sdkplugin.order;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

// Missed orders as the service app reports them (PayHelper.onOrderResult): a JSON array whose keys are
// hidden, so each order carries its numbers under "".
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {

    @Test
    public void missedOrdersReachTheGamesHandler() {
        final List<String> processed = new ArrayList<>();
        OrderManager manager = new OrderManager(RuntimeEnvironment.getApplication(), new MissOrderEventHandler() {
            @Override
            public void process(List<OrderResultInfo> orders) {
                for (OrderResultInfo order : orders) {
                    processed.add(order.getTransNo() + "/" + order.getCpOrderNumber());
                }
            }
        });
        manager.parseOrderResults("[{\"\":\"T1\"},{\"\":\"T2\"}]");
        assertEquals("[T1/T1, T2/T2]", processed.toString());

        // An empty list, a malformed reply or an order without its numbers reaches no handler.
        manager.parseOrderResults("[]");
        manager.parseOrderResults("{");
        manager.parseOrderResults("[{\"id\":\"T3\"}]");
        assertEquals(2, processed.size());
    }
}
