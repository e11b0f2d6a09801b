/*
 * Hosts a full-screen WebView page driven by the page's params map. onCreate builds the layout,
 * configures the WebView, reads a close action and a kill-on-back flag, then calls loadPage.
 * loadPage exposes a JsBridge to page JavaScript only when the URL passes isTrustedUrl. Apart from
 * close, the bridge's script-callable methods re-check currentUrl the same way before touching
 * login, payment, cookie or anti-addiction services. The static accessors at the end let code
 * outside the instance, such as JsBridge, read and set the private fields. On destroy, handleClose
 * reports an unfinished login or payment before the WebView is torn down.
 */
package com.vivo.unionsdk.web;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddiction;
import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.core.PayHelper;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.DeviceInfoUtils;
import com.vivo.unionsdk.utils.DisplayUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.ParamUtils;

import java.util.HashMap;
import java.util.Map;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class WebViewPage extends BasePage {
    private WebView webView;
    private TextView messageView;
    private ProgressBar progressBar;
    /**
     * -1 means nothing happens on close. 0 reports a login result unless one was already sent. 1
     * finishes a payment that is still in progress.
     */
    private int closeAction = -1;
    /**
     * Set by onVivoAccountLogin so that handleClose does not report a second login result.
     */
    private boolean resultSent;
    /**
     * Set only by clearHistory with a non-zero type; read through isAccountLoggedIn.
     */
    private boolean accountLoggedIn;
    /**
     * The URL after extra params are filled in; logout reuses it to resync cookies.
     */
    private String loadedUrl;
    /**
     * JavascriptInterface methods run on a WebView background thread, not the UI thread, so
     * volatile makes writes to this field visible to bridge calls.
     */
    private volatile String currentUrl;
    private boolean killGameOnBack = false;

    public WebViewPage(Activity activity, Map params) {
        super(activity, params);
    }

    private void initViews() {
        // 0x10 is SOFT_INPUT_ADJUST_RESIZE, so the page resizes when the soft keyboard appears.
        getWindow().setSoftInputMode(0x10);
        RelativeLayout rootLayout = new RelativeLayout(activity);

        webView = new WebView(activity);
        rootLayout.addView(webView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        messageView = new TextView(activity);
        RelativeLayout.LayoutParams msgParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        msgParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rootLayout.addView(messageView, msgParams);

        messageView.setText(StringDecoder.timer(new byte[] {}, 72));
        messageView.setBackgroundColor(0xffffffff);
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(View.GONE);
        webView.setOnTouchListener(new TouchListener(this));

        // The progress bar is added last so it draws above the WebView, as a 2dp-high strip at the
        // top.
        progressBar = new ProgressBar(activity, null,
                android.R.attr.progressBarStyleHorizontal);
        rootLayout.addView(progressBar,
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dpToPx(activity, 2.0f)));

        activity.setContentView(rootLayout);
    }

    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page to reach the bridge added in loadPage.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(StringDecoder.timer(new byte[] {}, 198));
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // These interface names are removed before any page loads, so they are absent from the
        // page's script scope.
        webView.removeJavascriptInterface(StringDecoder.timer(new byte[] {}, 158));
        webView.removeJavascriptInterface(StringDecoder3.INSTANCE(
                new byte[] {}, 249));
        webView.removeJavascriptInterface(StringDecoder3.INSTANCE(
                new byte[] {}, 216));
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new ChromeClient(this));
        webView.setDownloadListener(new DownloadHandler(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Feature 1 is FEATURE_NO_TITLE; it must be requested before initViews calls
        // setContentView, or the platform throws.
        activity.requestWindowFeature(1);
        initViews();
        configureWebView();
        // The close action is parsed before the page loads, so handleClose has it however early
        // the page is destroyed.
        parseCloseAction((String) params.get(StringDecoder3.INSTANCE(new byte[] {},
                156)));
        loadPage((String) params.get(StringDecoder.timer(new byte[] {},
                138)));

         if (!TextUtils.isEmpty((CharSequence) params.get(StringDecoder.timer(new byte[] {}, 224)))) {
             // parseBoolean yields true only for "true" in any case; the flag stays false when the
             // key is empty.
             killGameOnBack = Boolean.parseBoolean((String) params.get(StringDecoder.timer(new byte[] {}, 45)));
         }
    }

    public void loadPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // An untrusted URL is never loaded, and an interface name is removed so the page has no
        // bridge.
        if (!isTrustedUrl(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(StringDecoder3
                        .INSTANCE(new byte[] {}, 228));
            }
            return;
        }

        if (webView != null) {
            // The bridge is registered before loadUrl so scripts on the first page can already
            // call it.
            webView.addJavascriptInterface(new JsBridge(),
                    StringDecoder.timer(new byte[] {}, 25));

            HashMap extraParams = new HashMap();
            extraParams.put(StringDecoder3.INSTANCE(new byte[] {}, 6),
                    StringDecoder.timer(new byte[] {}, 228));
            loadedUrl = ParamUtils.fillParams(url, extraParams);
            // Cookies are synced before the load so the first request carries them.
            CookieHelper.syncCookies(activity, loadedUrl);
            // Bridge calls check currentUrl, so it is set to the exact URL being loaded.
            currentUrl = loadedUrl;
            webView.loadUrl(loadedUrl);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back walks the WebView history first; only on the first page does it exit the app or
        // close the page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (killGameOnBack) {
            DeviceInfoUtils.exitApp();
        }
        return super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if ((requestCode == 0x2537) && (grantResults.length > 0) &&
                (grantResults[0] == 0)) {
        }
    }

    private void handleClose() {
        // handleClose runs once, from onDestroy, so the result is reported only when the page goes
        // away.
        if (closeAction == 0) {
            if (!resultSent) {
                LoginManager.getInstance().dispatchLoginResult(1, null, -1);
            }
        } else if ((closeAction == 1) &&
                (PayManager.getInstance().isPaying())) {
            PayManager.getInstance().finishPay(activity);
        }
    }

    private void parseCloseAction(String param) {
        try {
            if (!TextUtils.isEmpty(param)) {
                // "1" sets closeAction to 1; a non-numeric value such as "abc" is logged and
                // closeAction keeps its last value, -1 by default.
                closeAction = Integer.valueOf(param).intValue();
            }
        } catch (NumberFormatException e) {
            String errorMsg = e.toString();
            Logger.i(StringDecoder3.INSTANCE(new byte[] {}, 4),
                    errorMsg);
        }
    }

    private boolean isTrustedUrl(String url) {
        boolean ret = false;
        if (!TextUtils.isEmpty(url)) {
            if (URLUtil.isNetworkUrl(url)) {
                String[] trustList = {};
                Uri uri = Uri.parse(url);
                if (uri.getUserInfo() == null) {
                    String host = uri.getHost();
                    Logger.d(StringDecoder.timer(new byte[] {},
                                    14),
                            StringDecoder3.INSTANCE(new byte[] {},
                                    85) + host);
                    if (!host.contains(StringDecoder.timer(new byte[] {},
                                    79))) {
                        for (int i = 0, count =
                                        trustList.length; i < count; ) {
                            // The match is a plain suffix test on the host string.
                            if (host.endsWith(trustList[i])) {
                                ret = true;
                                break;
                            }
                            i++;
                        }
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public void onDestroy() {
        // Pending login or payment results are reported while the activity and WebView still
        // exist.
        handleClose();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        try {
            // 1 is SCREEN_ORIENTATION_PORTRAIT; the page forces portrait each time it resumes. A
            // failure is logged and does not stop the resume.
            if (activity.getRequestedOrientation() != 1) {
                activity.setRequestedOrientation(1);
            }
        } catch (Exception e) {
            Logger.e(StringDecoder.timer(new byte[] {},
                            108), StringDecoder.timer(new byte[] {},
                    242) + e.getMessage());
        }
    }

    /**
     * Script-callable methods run on a WebView background thread. Work that must run on the UI
     * thread is posted to the WebView, and other work is handed to TaskExecutor.
     */
    public class JsBridge {
        public WebViewPage getPage() {
            return WebViewPage.this;
        }

        @JavascriptInterface
        public void doAntiAddiction(final String data, final boolean enable) {
            Logger.i(StringDecoder.timer(new byte[] {},
                            132),
                    StringDecoder.timer(new byte[] {},
                            134));
            // The check uses currentUrl, which setCurrentUrl can change after loadPage, rather
            // than the URL first loaded.
            if (!checkUrlAllowed(WebViewPage.this,
                    getCurrentUrl(WebViewPage.this))) {
                return;
            }
            AntiAddiction.getInstance().checkAntiAddiction(
                    getActivityForCurrentUrl(WebViewPage.this)
                            .getApplicationContext(), data, enable);
        }

        @JavascriptInterface
        public void addAccountSecretParam(String param) {
            if (!checkUrlAllowed(WebViewPage.this,
                    getCurrentUrl(WebViewPage.this))) {
                return;
            }
            CookieHelper.refreshCookies(
                    getActivityForClose(WebViewPage.this), param);
        }

        @JavascriptInterface
        public void onPayResult(final int code, final String msg,
                                            final String data) {
             if (!checkUrlAllowed(WebViewPage.this, getCurrentUrl(WebViewPage.this))) {
                 return;
             }
             PayManager.getInstance().onPayResult(code, msg, data);
        }

        @JavascriptInterface
        public void onVivoAccountLogin(final String rawData) {
            Logger.i(StringDecoder.timer(new byte[] {},
                            109),
                    StringDecoder3.INSTANCE(new byte[] {},
                            128));
            if (!checkUrlAllowed(WebViewPage.this,
                    getCurrentUrl(WebViewPage.this))) {
                return;
            }
            // resultSent is set first so that closing the page afterward does not dispatch another
            // login result.
            setResultSent(WebViewPage.this, true);
            String cookieValue = CookieHelper.getCookie2(rawData);
            final PayParams result = CookieHelper
                    .parseAccountInfo(rawData);
            LoginManager.getInstance().setAccount(result);
            // View.post runs LoginNotifyTask on the UI thread. The cookie sync below goes to
            // TaskExecutor instead of the UI queue.
            getWebView(WebViewPage.this).post(
                    new LoginNotifyTask(this, result, rawData));

            TaskExecutor.execute(new CookieSyncTask(this, result,
                    cookieValue));
        }

        @JavascriptInterface
        public void onVivoAccountLogout(int mode) {
            if (!checkUrlAllowed(WebViewPage.this,
                    getCurrentUrl(WebViewPage.this))) {
                return;
            }
            // Only mode 1 clears cookies; clearAllCookie repeats the URL check. Cookies for
            // loadedUrl are then synced again.
            if (mode == 1) {
                clearAllCookie();
                if (getWebView(WebViewPage.this) != null) {
                    CookieHelper.syncCookies(
                            getActivityForUrl(WebViewPage.this),
                            getLoadedUrl(WebViewPage.this));
                }
            }
        }

        @JavascriptInterface
        public void clearAllCookie() {
            Logger.e(StringDecoder.timer(new byte[] {},
                            193),
                    StringDecoder3.INSTANCE(new byte[] {},
                            145));
            if (!checkUrlAllowed(WebViewPage.this,
                    getCurrentUrl(WebViewPage.this))) {
                return;
            }
            CookieHelper.clearCookies();
        }

        @JavascriptInterface
        public String getFingerCode() {
            if (!checkUrlAllowed(WebViewPage.this,
                    getCurrentUrl(WebViewPage.this))) {
                return null;
            }
            return PayHelper.getInstance().getFingerCode();
        }

        @JavascriptInterface
        public void forceKillGame() {
            if (!checkUrlAllowed(WebViewPage.this,
                    getCurrentUrl(WebViewPage.this))) {
                return;
            }
            DeviceInfoUtils.exitApp();
        }

        @JavascriptInterface
        public void clearHistory(int type) {
            if (!checkUrlAllowed(WebViewPage.this,
                    getCurrentUrl(WebViewPage.this))) {
                return;
            }
            // Type 0 clears WebView history, posted because WebView methods must run on the UI
            // thread; any other type only marks the account as logged in.
            if (type == 0) {
                if (getWebView(WebViewPage.this) != null) {
                    getWebView(WebViewPage.this)
                            .post(new ClearHistoryTask(this));
                }
            } else {
                setAccountLoggedIn(WebViewPage.this, true);
            }
        }

        @JavascriptInterface
        public void close() {
            // close is the only bridge method with no URL check.
            closePage();
        }

        @JavascriptInterface
        public void restartPay(String arg1, String arg2) {
            if (!checkUrlAllowed(WebViewPage.this,
                    getCurrentUrl(WebViewPage.this))) {
                return;
            }
            String logMsg = StringDecoder.timer(new byte[] {},
                    200) + arg1 +
                    StringDecoder3.INSTANCE(new byte[] {}, 4) +
                    arg2;
            Logger.d(StringDecoder.timer(new byte[] {}, 90),
                    logMsg);
            // The two arguments are only logged; payment resumes using the host activity.
            PayManager.getInstance().resumePayment(
                    getActivityForAction(WebViewPage.this));
        }
    }

    /**
     * Bridge calls use this to apply the same rules as loadPage.
     */
    public static boolean checkUrlAllowed(WebViewPage activity,
            String url) {
        return activity.isTrustedUrl(url);
    }

    /**
     * Several accessors below return the same activity field and differ only in name.
     */
    public static Activity getActivityForCurrentUrl(
            WebViewPage activity) {
        return activity.activity;
    }

    public static WebView getWebView(WebViewPage activity) {
        return activity.webView;
    }

    public static Activity getActivityForAction(
            WebViewPage activity) {
        return activity.activity;
    }

    /**
     * Returns the flag it stored, so callers can use the call as an expression.
     */
    public static boolean setResultSent(
            WebViewPage activity, boolean flag) {
        activity.resultSent = flag;
        return flag;
    }

    public static Activity getActivityForClose(
            WebViewPage activity) {
        return activity.activity;
    }

    public static String getLoadedUrl(WebViewPage activity) {
        return activity.loadedUrl;
    }

    public static Activity getActivityForUrl(
            WebViewPage activity) {
        return activity.activity;
    }

    public static boolean setAccountLoggedIn(
            WebViewPage activity, boolean flag) {
        activity.accountLoggedIn = flag;
        return flag;
    }

    public static String setCurrentUrl(WebViewPage activity,
            String url) {
        activity.currentUrl = url;
        return url;
    }

    public static String getCurrentUrl(WebViewPage activity) {
        return activity.currentUrl;
    }

    public static ProgressBar getProgressBar(
            WebViewPage activity) {
        return activity.progressBar;
    }

    public static Activity getActivity(WebViewPage activity) {
        return activity.activity;
    }

    public static TextView getMessageView(WebViewPage activity) {
        return activity.messageView;
    }

    public static boolean isAccountLoggedIn(WebViewPage activity) {
        return activity.accountLoggedIn;
    }

    public static Activity getActivityForWebView(
            WebViewPage activity) {
        return activity.activity;
    }

    public static Activity getActivityForTouch(
            WebViewPage activity) {
        return activity.activity;
    }
}
