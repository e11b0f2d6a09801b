package com.vivo.unionsdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.ui.PageHostActivity;
import com.vivo.unionsdk.web.WebViewPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

// The local strategy's payment (SdkImpl.pay): PayManager builds the cashier address and hands it to
// LoginManager.jumpToClient. Its base is hidden (""), so the address is no web address and no page opens.
// The cashier page that jumpToClient would open gets {"": "1"} (all its keys are hidden): close action 1.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    private final List<String> results = new ArrayList<>();

    @Test
    public void theCashierPageClosedWithoutAResultAnswersMinusOne() {
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                task.run();
            }
        });
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        VivoPayInfo order = new VivoPayInfo.Builder().setAppId("appId").setTransNo("T1").setCpOrderNo("C1")
                .setOrderAmount("600").setProductName("gems").build();
        PayManager.getInstance().pay(game, order, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                results.add(code + " " + info.getTransNo() + " " + info.getCpOrderNumber());
            }
        });
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(PayManager.getInstance().isPaying());

        HashMap<String, String> params = new HashMap<>();
        params.put("", "1");
        Intent intent = PageHostActivity.createIntent(game, WebViewPage.class.getName(), params);
        ActivityController<PageHostActivity> page = Robolectric.buildActivity(PageHostActivity.class, intent).setup();
        assertEquals(0, results.size());

        page.pause().stop().destroy();
        assertEquals("[-1 T1 C1]", results.toString());
        assertTrue(!PayManager.getInstance().isPaying());
    }
}
