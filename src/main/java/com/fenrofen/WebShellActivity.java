/*
 * Shows one web page in a WebView, taking its address and display options from the launching
 * Intent; if there is no address it shows a toast and calls finish. PageClient keeps a two-state
 * flag in loadState: errors set it to 1 and show the error layout, and tapping the reload text
 * sets it back to 0 and loads the same address again. ChromeClient stores the page's file-input
 * callback in filePathCallback, and onActivityResult answers it when the system chooser returns.
 * DownloadHandler asks the user before handing a download to Session. RewardBridge lets page
 * script set the result code (2 or 3) that the caller receives once the activity finishes.
 */
package com.fenrofen;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ex.wtdr.vivo.R;

import java.math.BigDecimal;

import app.base.util.text.crypto.StringDecoder;
import app.base.util.text.crypto.StringDecoder2;
import download.worker.Downloader;
import app.sdk.core.service.download.Session;
import app.pelrevo.LogHelper;

/**
 * WebShell Activity: 在 WebView 中显示网页，支持文件选择、下载以及
 * 通过 JS 接口把奖励或跳转结果返回给调用方。
 */
public class WebShellActivity extends Activity {
	
	/**
	 * Only PageClient's error handlers set this to 1, and only the reload click sets it back to 0;
	 * onPageFinished reads it to decide whether to show the error layout.
	 */
	public int loadState = 0; // 0: loading, 1: error
    public int progress;
    public WebView webView;
    public RelativeLayout errorLayout;
    public TextView reloadText;
    public View loadingPage = null;

    /**
     * Held from ChromeClient.onShowFileChooser until onActivityResult delivers a value and clears
     * it. WebView expects each chooser callback to receive exactly one value.
     */
    public ValueCallback<Uri[]> filePathCallback;
    
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getPackageName();
        setContentView(R.layout.niz);

        // ------------------ Webview 的错误页面 ------------------
        loadingPage = findViewById(R.id.fas);
        errorLayout = findViewById(R.id.jxp);
        reloadText = findViewById(R.id.v1t);
        // The error layout starts hidden; only PageClient makes it visible.
        errorLayout.setVisibility(View.GONE);
        
        TextView hintText = findViewById(R.id.uz0);
        if (hintText != null) {
	        Configuration config = getResources().getConfiguration();
	        String language = config.locale.getLanguage();
	        // The layout's own hint text is kept only when the device language matches the decoded
	        // language code; any other language gets the second decoded text.
	        if (!language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 109))) {
	        	hintText.setText(StringDecoder.decode(new byte[]{}, 31));
	        }
        }

        // ------------------ Web 通用设置 ------------------
        webView = findViewById(R.id.sue);
        
        // ------------------ Web Settings 设置 ------------------
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 启动JavaScript功能
        webSettings.setDomStorageEnabled(true); // 启动LocalStorage
        webSettings.setAllowContentAccess(true); // 允许webview使用contentProvider的内容
        webSettings.setAllowFileAccess(true); // 允许webview对file的访问
        webSettings.setAllowFileAccessFromFileURLs(true); // 允许file URL中的JS访问file文件
        webSettings.setUseWideViewPort(true);
        // SINGLE_COLUMN自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); 
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过 JS 打开新窗口
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setDisplayZoomControls(false);// 隐藏缩放按钮
        // Mixed-content mode exists only from Lollipop, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
        {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW); // https pages load no plain http content
        }
        // 安全浏览
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
        	// Safe Browsing can only be set from API 26, so it is guarded by the O check.
        	webSettings.setSafeBrowsingEnabled(true);
        }

        // ------------------ 获取 WebShell 参数 ------------------
        Intent i = getIntent();
        // Any of these three extras may be null. A null url leads to the toast-and-finish branch
        // below, and a null mode skips the zoom and text-scale branches.
        final String url = i.getStringExtra(StringDecoder.decode(new byte[]{}, 91));
        String showHintImage = i.getStringExtra(StringDecoder.decode(new byte[]{}, 136));
        String mode = i.getStringExtra(StringDecoder.decode(new byte[]{}, 104));
        
        // ------------------ 设置预设的Zoom Level ------------------
        if (!TextUtils.isEmpty(mode) && ((mode.equals(StringDecoder2.decode(new byte[]{}, 143)))
        		|| (mode.equals(StringDecoder.decode(new byte[]{}, 37)))))
        {
        	// Built-in zoom is on only when mode equals one of the two decoded values; a null or
        	// empty mode leaves it off.
        	webSettings.setBuiltInZoomControls(true);
        }
        else
        {
        	webSettings.setBuiltInZoomControls(false);
        }
        
        int orientation = getResources().getConfiguration().orientation;
        // Text is rescaled only in portrait and only for one mode value; landscape keeps the
        // default text zoom.
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
        {
	        //manual orientation scale
	        if (!TextUtils.isEmpty(mode) && mode.equals(StringDecoder2.decode(new byte[]{}, 132)))
	        {
        		float width = getResources().getDisplayMetrics().widthPixels;
	        	// The ratio is the screen width divided by 860, rounded to two places. For
	        	// example, 720 px gives 0.8372…, which rounds to 0.84, and 1080 px gives 1.2558…,
	        	// which rounds to 1.26.
	        	BigDecimal ratio = new BigDecimal(width / 860.0f);
	        	ratio = ratio.setScale(2, BigDecimal.ROUND_HALF_UP);
	        	// Clamping to 1.0 means the text is only ever shrunk; 1.26 becomes 1.0, so wide
	        	// screens keep the full 230.
	        	double ratioMax = Math.min(ratio.doubleValue(), 1.0f);
	        	
    			int scale = 230;
    			// The cast truncates, so a 720 px screen gives 230 × 0.84 = 193.2, which becomes a
    			// text zoom of 193.
    			scale = (int) (scale * ratioMax);
	        	webSettings.setTextZoom(scale);
	        }
        }
        
        // ------------------ 让webView加载URL上的内容 ------------------
        if (url != null)
        {
            webView.loadUrl(url);
        }
        else 
        {
            Configuration config = getResources().getConfiguration();
            String language = config.locale.getLanguage();
            String hintInfo;
            if (language.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 95)))
            {
            	hintInfo = StringDecoder2.decode(new byte[]{}, 169);
            }
            else
            {
            	hintInfo = StringDecoder2.decode(new byte[]{}, 134);
            }
            
            Toast.makeText(WebShellActivity.this, hintInfo,
                    Toast.LENGTH_SHORT).show();
            // finish does not return from onCreate, so the rest of the method still runs with a
            // null url and attaches all the listeners.
            finish();
        }
        
		{
			// When url is null, string concatenation writes the text "null" into this log line.
			String str = StringDecoder2.decode(new byte[]{}, 146)
					+ url;
			LogHelper.log(StringDecoder.decode(new byte[]{}, 177), str);
		}
        
        // ------------------ 点击刷新 ------------------
        reloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
            	// Each tap replays a 300 ms fade-in on the tapped view before the reload starts.
            	ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0F,1.0F}).setDuration(300).start();// fade the clicked view in
                if (WebShellActivity.this.getWebView() != null) {
                    WebShellActivity.this.getErrorLayout().setVisibility(View.GONE);
                    // url is the final value captured from the Intent. When it is empty, a tap
                    // only hides the error layout and loads nothing.
                    if (!TextUtils.isEmpty(url)) {
                    	View loading = WebShellActivity.this.loadingPage;
                        if (loading != null) loading.setVisibility(View.VISIBLE);
                    	// Resetting to 0 before loading means onPageFinished keeps the error
                    	// layout hidden unless the new load fails again and sets the flag back to
                    	// 1.
                    	WebShellActivity.this.setLoadState(0);
                        WebShellActivity.this.getWebView().loadUrl(url);
                    }
                }
            }
        });
        
        // ------------------ WebViewClient ------------------
        webView.setWebViewClient(new PageClient());

        // ------------------ WebChromeClient ------------------
        webView.setWebChromeClient(new ChromeClient());

        // ------------------ DownloadListener ------------------
        webView.setDownloadListener(new DownloadHandler());
        // Webview JS接口
        webView.addJavascriptInterface(new RewardBridge(), 
        		StringDecoder2.decode(new byte[]{}, 217));

        // The title view shows the mode value. onReceivedTitle later replaces it with the page
        // title only when the title extra is null or empty.
        if (mode != null) {
	        TextView title = findViewById(R.id.pu6);
	    	title.setText(mode);
        }
        // When the hint-image extra is present, the ImageButton is taken out of the layout and the
        // WebView is resized to fill the space.
        if (showHintImage != null)
        {
        	ImageButton imageCloser = findViewById(R.id.ewe);
            if (imageCloser != null) 
            {
            	ViewGroup holder = (ViewGroup) imageCloser.getParent();
            	if (holder != null)
            	{
            		// After the button is removed, it can no longer be the anchor for the
            		// WebView's old layout rules, so new params are set below.
            		holder.removeView(imageCloser);
            	}
            	
                // reset webView size and layout after the close button is removed
            	final int matchParent = RelativeLayout.LayoutParams.MATCH_PARENT;
                android.widget.RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(matchParent, matchParent);
                // The new params make the WebView fill the parent below the kfm view, with no
                // margins.
                params.addRule(RelativeLayout.BELOW, R.id.kfm);
                params.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(params);
            }
        }
    }

    /** Getter */
    public WebView getWebView() {
        return webView;
    }

    public int getLoadState(){
        return loadState;
    }
    
    /** Setter */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    private RelativeLayout getErrorLayout() {
        return errorLayout;
    }

    public void setLoadProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Opens the system chooser for a GET_CONTENT-style intent built from decoded action, category
     * and type. The answer arrives in onActivityResult with the code set below.
     */
    public final void openFileChooser(){
        Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 126));
        intent.addCategory(StringDecoder.decode(new byte[]{}, 103));
        intent.setType(StringDecoder2.decode(new byte[]{}, 58));
        // 0x9001 is 36865, the same code onActivityResult checks before it hands a Uri to
        // filePathCallback.
        final int fileSelectedCode = 0x9001;
        startActivityForResult(Intent.createChooser(intent, 
        		StringDecoder.decode(new byte[]{}, 185)), fileSelectedCode);
    }

    /**
     * One instance is attached to the WebView. The dialog field is non-null only while a
     * confirmation dialog is on screen.
     */
    public class DownloadHandler implements DownloadListener {
		public Dialog dialog;
        public String url;
        
        @Override
        public void onDownloadStart(String url, String uaString, String contentDisposition,
                                    String mimetype, long contentLength) {
        	// The user agent, content disposition, MIME type and length are ignored; only the URL
        	// is used.
        	showDownloadDialog(url);
        }
        
        public final void showDownloadDialog(String url)
        {
        	// The URL is stored on every call, even while a dialog is already open, so a confirmed
        	// dialog downloads the latest URL the page offered.
        	this.url = url;
        	// A new dialog is built only when none is showing. Every way of closing it (either
        	// button, or cancel) sets the field back to null so the next download can ask again.
        	if (dialog == null)
        	{
        		String title = StringDecoder2.decode(new byte[]{}, 37);
        		String context = StringDecoder2.decode(new byte[]{}, 100);
        		String go = StringDecoder2.decode(new byte[]{}, 7);
        		String cancel = StringDecoder2.decode(new byte[]{}, 111);
        		Configuration config = getResources().getConfiguration();
                String language = config.locale.getLanguage();
                // The default texts are kept only for the decoded language code; every other
                // language gets the second set.
                if (!language.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 106))) {
                	title = StringDecoder2.decode(new byte[]{}, 156);
                    context = StringDecoder2.decode(new byte[]{}, 229);
                    go = StringDecoder.decode(new byte[]{}, 100);
                    cancel = StringDecoder2.decode(new byte[]{}, 33);
                }
                
                dialog = new AlertDialog.Builder(WebShellActivity.this)
                .setTitle(title)
        		.setMessage(context)
        		.setPositiveButton(go, 
        			new DialogInterface.OnClickListener() {
        				@Override
        				public void onClick(DialogInterface dialog, int which) {
        					// Reads the outer handler's url field at click time rather than the
        					// url argument, which is why updates made while the dialog is open
        					// take effect.
        					downloadFile(DownloadHandler.this.url);
        					DownloadHandler.this.dialog = null;
        				}
        		}).setNegativeButton(cancel, 
        			new DialogInterface.OnClickListener() {
        				@Override
        				public void onClick(DialogInterface dialog, int which) {
        					DownloadHandler.this.dialog = null;
        				}
        		}).setOnCancelListener(
        			new DialogInterface.OnCancelListener() {
        				@Override
        				public void onCancel(DialogInterface dialog) {
        					DownloadHandler.this.dialog = null;
        				}
        		}).show();
        		// This is applied after show(), but it still takes effect, so tapping outside the
        		// dialog does not dismiss it.
        		dialog.setCanceledOnTouchOutside(false);
        	}
        }
        
        /**
         * Fills a Downloader, but only its fileName and languageFlag reach Session, through
         * ShareParams. The other fields are set and not read here.
         */
        public final void downloadFile(String url)
        {
        	Downloader downloader = new Downloader();
        	downloader.loadState = 0;
        	downloader.progress = 0;
            downloader.retryCount = 1;
            Configuration config = getResources().getConfiguration();
            String language = config.locale.getLanguage();
            // languageFlag gets one of two decoded values depending on the device language and
            // becomes the ShareParams type.
            if (language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 213)))
            {
            	downloader.languageFlag = StringDecoder.decode(new byte[]{}, 192);
            }
            else
            {
            	downloader.languageFlag = StringDecoder.decode(new byte[]{}, 217);
            }
            downloader.fileName = url;
            downloader.flag = 0;
            
            // Session.instance receives the activity as its context. The timestamp is a decoded
            // prefix followed by the current time in milliseconds.
            Session session = Session.instance(WebShellActivity.this);
            Session.ShareParams share = new Session.ShareParams(downloader.fileName);
            share.setType(downloader.languageFlag);
            share.setTimestamp(StringDecoder2.decode(new byte[]{}, 197) + System.currentTimeMillis());
            
            session.startDownload(share);
        }
    }

    /**
     * Shows page alerts natively, tracks load progress and the title, and routes file inputs to
     * the system chooser.
     */
    public class ChromeClient extends WebChromeClient {
    	// Shows JS alerts in a native dialog
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        	Log.d(StringDecoder2.decode(new byte[]{}, 160), 
        			StringDecoder.decode(new byte[]{}, 81) + message);
            AlertDialog.Builder dlg = new AlertDialog.Builder(view.getContext());
            String title = StringDecoder2.decode(new byte[]{}, 147);
            String content = StringDecoder.decode(new byte[]{}, 100);
            Configuration config = getResources().getConfiguration();
            String language = config.locale.getLanguage();
            // Only the title and button text are localized; the page's message is shown unchanged.
            if (!language.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 53))) {
            	title = StringDecoder.decode(new byte[]{}, 75);
                content = StringDecoder2.decode(new byte[]{}, 67);
            }

            // A null listener on the positive button makes it only dismiss the dialog.
            dlg.setTitle(title).setMessage(message)
                    .setPositiveButton(content, null);
            dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                	Log.v(StringDecoder2.decode(new byte[]{}, 119), 
                			StringDecoder.decode(new byte[]{}, 130) + keyCode + 
                			StringDecoder.decode(new byte[]{}, 68) + event);
                    // consume all key events, including back
                    return true;
                }
            });
            // The dialog cannot be cancelled and its key listener consumes every key, so the
            // positive button is the only way to close it.
            dlg.setCancelable(false);
            dlg.create().show();
            // The alert is confirmed as soon as the dialog appears, so page script continues
            // without waiting for the user to press the button.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            
            Log.d(StringDecoder2.decode(new byte[]{}, 73), 
            		StringDecoder2.decode(new byte[]{}, 136) + newProgress);
            
            // Stores the latest percentage (0 to 100) in the activity's progress field.
            setLoadProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            
            Log.d(StringDecoder2.decode(new byte[]{}, 225), 
            		StringDecoder.decode(new byte[]{}, 178) + title);
            
            String intentTitle = getIntent().getStringExtra(
            		StringDecoder.decode(new byte[]{}, 168));
            TextView t = (TextView) findViewById(R.id.pu6);
            // A title extra that is present and non-empty keeps the title view unchanged;
            // otherwise each new page title replaces it.
            if (intentTitle == null || intentTitle.length() == 0) {
                t.setText(title);
            }
        }
        
        // <input type="file"> 选择文件
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams){
            Log.d(StringDecoder.decode(new byte[]{}, 91), 
            		StringDecoder2.decode(new byte[]{}, 185));
            // Storing the callback before opening the chooser lets onActivityResult find it when
            // the result comes back.
            WebShellActivity.this.filePathCallback = filePathCallback;
            WebShellActivity.this.openFileChooser();
            
            // Returning true tells WebView that the app owns the chooser and will call the
            // callback itself.
            return true;
        }
        
    }

    /**
     * Switches between the loading view and the error layout, sends non-web links to other apps,
     * and replaces failed pages.
     */
    public class PageClient extends WebViewClient {
        /** 页面加载完成 */
        @Override
        public void onPageFinished(WebView view, String url) {
        	Log.d(StringDecoder.decode(new byte[]{}, 10), 
        			StringDecoder.decode(new byte[]{}, 113));
            View v = WebShellActivity.this.loadingPage;
            if (v != null) v.setVisibility(View.GONE);
            // loadState is still 1 after an error, so this also re-shows the error layout after
            // the replacement pages loaded by onReceivedError finish.
            if (getLoadState() == 1) {
                if (getErrorLayout() != null)
                    getErrorLayout().setVisibility(View.VISIBLE);
            }
        }

        /** 页面开始加载 */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(StringDecoder.decode(new byte[]{}, 139), 
            		StringDecoder2.decode(new byte[]{}, 193));
            // onPageStarted also fires for the replacement pages loaded after an error, hiding the
            // layout until onPageFinished shows it again.
            getErrorLayout().setVisibility(View.GONE);
            View v = WebShellActivity.this.loadingPage;
            if (v != null) v.setVisibility(View.VISIBLE);
        }
        
        // API level < 23
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
        	String str = StringDecoder2.decode(new byte[]{}, 85) 
        			+ description;
            Log.d(StringDecoder.decode(new byte[]{}, 66), str);
            // The legacy callback has no main-frame check, so on older API levels any failed
            // resource marks the whole page as failed.
            setLoadState(1);
            View v = WebShellActivity.this.loadingPage;
            if (v != null) v.setVisibility(View.GONE);
            if (view != null) {
                // Two loads are issued in a row. The first goes to the view passed in, and the
                // second is built from two decoded parts and goes to the activity's WebView, which
                // is the same view because this client is attached only to it.
                view.loadUrl(StringDecoder2.decode(new byte[]{}, 186));
                String urlFront = StringDecoder.decode(new byte[]{}, 118);
                String urlBack = StringDecoder.decode(new byte[]{}, 245);
                WebShellActivity.this.getWebView().loadUrl(urlFront + urlBack);
            }
            if (WebShellActivity.this.getErrorLayout() != null)
                WebShellActivity.this.getErrorLayout().setVisibility(View.VISIBLE);
        }

        /**
         * 拦截网页跳转，非网页链接交给其他应用打开
         */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d(StringDecoder.decode(new byte[]{}, 173), 
					StringDecoder2.decode(new byte[]{}, 156));
			WebShellActivity.this.getErrorLayout().setVisibility(View.GONE);
			
			// URLs starting with either decoded prefix stay in the WebView (returning false lets
			// it load them). Everything else is offered to other apps.
			if (url.startsWith(StringDecoder.decode(new byte[]{}, 148))
					|| url.startsWith(StringDecoder2.decode(new byte[]{}, 9)))
			{
                return false;
            }
            else // open by another app
            {
	            try
	            {
		            Uri u = Uri.parse(url);
		            // The intent carries the parsed URL as its data, so the system picks an app
		            // that handles that scheme.
		            Intent i = new Intent(StringDecoder2.decode(new byte[]{}, 80), u);
		            startActivity(i);
		            return true;
	            }
	            catch (Exception ex)
	            {
	            	// If starting the activity throws, for example because no app handles the URL,
	            	// returning false lets the WebView try to load it itself.
	            	return false;
	            }
            }
		}
        
        // API level >= 23
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        	String str = StringDecoder.decode(new byte[]{}, 63) 
        			+ error;
            Log.d(StringDecoder.decode(new byte[]{}, 73), str);
            // Errors in subresources such as images or scripts are only logged; only a main-frame
            // failure switches to the error state.
            if (!request.isForMainFrame()) return;
            setLoadState(1);//update flag to refresh web dynamically
            View v = WebShellActivity.this.loadingPage;
            if (v != null) v.setVisibility(View.GONE);
            if (view != null) {
                view.loadUrl(StringDecoder2.decode(new byte[]{}, 192));
                String urlFront = StringDecoder2.decode(new byte[]{}, 190);
                String urlBack = StringDecoder2.decode(new byte[]{}, 92);
                WebShellActivity.this.getWebView().loadUrl(urlFront + urlBack);
            }
            if (WebShellActivity.this.getErrorLayout() != null)
                WebShellActivity.this.getErrorLayout().setVisibility(View.VISIBLE);
        }
    }

    /* File chooser result */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	String log = StringDecoder.decode(new byte[]{}, 177) + requestCode
    			+ StringDecoder.decode(new byte[]{}, 237);
      	Log.d(StringDecoder.decode(new byte[]{}, 203), log);
        if (resultCode == RESULT_OK) {
        	// 0x9001: file chooser request
        	if (requestCode != 0x9001 || filePathCallback == null)
        	{
        		return;
        	}
	        // If the chooser returns no data, the callback receives a one-element array containing
	        // null rather than a null array.
	        Uri result = (data == null) ? null : data.getData();
	        filePathCallback.onReceiveValue(new Uri[]{result});
        } else if (resultCode == RESULT_CANCELED) {
        	// A cancelled result clears the waiting callback with null whatever the request code
        	// is.
        	if (filePathCallback == null)
        	{
        		return;
        	}
        	filePathCallback.onReceiveValue(null);
        } else {
        	// Result codes other than OK and CANCELED leave the callback pending.
        	return;
        }
        
        // Cleared only after a value has been delivered, so the same callback is never answered
        // twice.
        filePathCallback = null;
    }

    @Override
    public void onBackPressed() {
    	// Back never navigates the WebView history; it always closes the activity, keeping
    	// whatever result the page or buttons set.
    	finish();
    }

    public void onFreegetButtonClick(View view) {
        // Result code 2 is the same code RewardBridge.giveReward uses, but here there is no extras
        // Intent.
        setResult(2); // Free get
        finish();
    }
    
    public void onCloseButtonClick(View view) {
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here and consumed, so it closes the activity through onBackPressed; all
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public final class RewardBridge {
    	@JavascriptInterface
        public void giveReward(String activedAward) {
        	//返回获得的奖励给调用方
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(new byte[]{}, 162), activedAward);
            // Sets the result but does not finish, so the caller receives it only after the page
            // calls goback or the user closes the activity. A later call to jumpTo overwrites it.
            WebShellActivity.this.setResult(2, intent);//Free get
        }
    	@JavascriptInterface
        public void jumpTo(String url) {
    		//从网页跳转到调用方
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(new byte[]{}, 143), url);
            // Result code 3, with the URL as an extra, tells the caller to jump. Like giveReward,
            // it takes effect only when the activity finishes.
            WebShellActivity.this.setResult(3, intent);//Jump to
        }
    	@JavascriptInterface
        public void goback() {
    		//点击网页按钮，相当于点击返回键
    		WebShellActivity.this.onBackPressed();
        }
    }
}
