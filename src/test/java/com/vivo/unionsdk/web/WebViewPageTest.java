package com.vivo.unionsdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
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

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// The SDK's web page. Its parameters all come under a hidden key (""); its trust list and cookie hosts
// are hidden too, so no address is trusted.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class WebViewPageTest {
    private static final String PAGE = "https://cashier.example.com/pay";

    private static HashMap<String, String> params(String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("", value);
        return params;
    }

    // In the page host: an untrusted address is not loaded and gets no device cookies; nor does refresh.
    @Test
    public void anUntrustedAddressIsNotLoaded() {
        Activity host = Robolectric.buildActivity(PageHostActivity.class, PageHostActivity.createIntent(
                RuntimeEnvironment.getApplication(), WebViewPage.class.getName(), params(PAGE))).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        assertNull(shadowOf((WebView) root.getChildAt(0)).getLastLoadedUrl());
        assertNull(CookieManager.getInstance().getCookie(PAGE));

        CookieManager.getInstance().setCookie(PAGE, "openid=1");
        assertTrue(!CookieHelper.refreshCookies(host, PAGE));
        CookieHelper.clearCookies();
        assertNull(CookieManager.getInstance().getCookie(PAGE));
    }

    // The local strategy's payment (SdkImpl.pay): the cashier address's base is hidden, so it is no web
    // address and jumpToClient opens nothing. The cashier page it would open gets {"": "1"}, close action 1.
    // Its script is refused all but close (no pay result, no account); closed, the page answers -1.
    @Test
    public void theCashierPageClosedWithoutAResultAnswersMinusOne() throws Exception {
        UnionSdkReset.reset();
        final List<String> results = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        PayManager.getInstance().pay(activity, new VivoPayInfo.Builder().setAppId("appId").setTransNo("T1")
                .setCpOrderNo("C1").setOrderAmount("600").build(), new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                results.add(code + " " + info.getTransNo() + " " + info.getCpOrderNumber());
            }
        });
        assertNull(shadowOf(activity).getNextStartedActivity());

        WebViewPage page = new WebViewPage(activity, params("1"));
        page.onCreate();
        WebViewPage.JsBridge bridge = page.new JsBridge();
        bridge.onPayResult(0, "C1", "T1");
        bridge.onVivoAccountLogin("openid=1");
        bridge.close();
        assertTrue(activity.isFinishing());
        assertNull(LoginManager.getInstance().getAccount());

        page.onDestroy();
        assertEquals("[-1 T1 C1]", results.toString());
        assertTrue(!PayManager.getInstance().isPaying());
    }

    // A sub-resource that fails leaves the page up; a failed page shows the message.
    @Test
    public void onlyAFailedPageShowsTheMessage() {
        WebViewPage page = new WebViewPage(Robolectric.buildActivity(Activity.class).create().get(), params(PAGE));
        page.onCreate();
        WebView web = WebViewPage.getWebView(page);
        shadowOf(web).getWebViewClient().onReceivedError(web, request(false), null);
        assertEquals(View.GONE, WebViewPage.getMessageView(page).getVisibility());
        shadowOf(web).getWebViewClient().onReceivedError(web, request(true), new WebResourceError() {
            public int getErrorCode() {
                return -2;
            }

            public CharSequence getDescription() {
                return "offline";
            }
        });
        assertEquals(View.VISIBLE, WebViewPage.getMessageView(page).getVisibility());
    }

    private static WebResourceRequest request(final boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(PAGE) : mainFrame);
    }
}
