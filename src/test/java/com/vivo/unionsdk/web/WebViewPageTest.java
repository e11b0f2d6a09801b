package com.vivo.unionsdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.core.UnionSdkReset;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.PageHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

// The SDK's web page, as its host creates it. Every one of its parameters comes under a hidden key (""),
// and its trust list and cookie hosts are hidden too: no address is trusted.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class WebViewPageTest {
    private static final String PAGE = "https://cashier.example.com/pay";
    private final List<String> results = new ArrayList<>();

    private WebViewPage open(Activity activity, String param) {
        HashMap<String, String> params = new HashMap<>();
        params.put("", param);
        WebViewPage page = new WebViewPage(activity, params);
        page.onCreate();
        return page;
    }

    // In the page host: an untrusted address is not loaded, and gets neither the bridge nor the device cookies.
    @Test
    public void anUntrustedAddressIsNotLoaded() {
        HashMap<String, String> params = new HashMap<>();
        params.put("", PAGE);
        Activity activity = Robolectric.buildActivity(PageHostActivity.class,
                PageHostActivity.createIntent(RuntimeEnvironment.getApplication(), WebViewPage.class.getName(), params)).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = (WebView) root.getChildAt(0);
        assertNull(shadowOf(webView).getLastLoadedUrl());
        assertNull(CookieManager.getInstance().getCookie(PAGE));

        CookieManager.getInstance().setCookie(PAGE, "openid=1");
        assertTrue(!CookieHelper.refreshCookies(activity, PAGE));
        CookieHelper.clearCookies();
        assertNull(CookieManager.getInstance().getCookie(PAGE));
    }

    // The page's script is refused everything but close: its pay result is not taken, nor its account;
    // the closed cashier page (close action 1) then answers -1.
    @Test
    public void theBridgeRefusesAnUntrustedPageButCloses() throws Exception {
        UnionSdkReset.reset();
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                task.run();
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        PayManager.getInstance().pay(activity, new VivoPayInfo.Builder().setAppId("appId").setTransNo("T1")
                .setOrderAmount("600").build(), new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                results.add(code + " " + info.getTransNo());
            }
        });
        WebViewPage page = open(activity, "1");
        WebViewPage.JsBridge bridge = page.new JsBridge();

        bridge.onPayResult(0, "C1", "T1");
        bridge.onVivoAccountLogin("openid=1");
        assertNull(LoginManager.getInstance().getAccount());
        bridge.close();
        assertTrue(activity.isFinishing());

        page.onDestroy();
        assertEquals("[-1 T1]", results.toString());
    }
}
