/*
 * Tests WebShellActivity, which open() starts with the page address as an intent extra. It checks
 * the WebView settings and the first load, and that a failed main-frame load shows the error
 * layout. The retry button hides that layout and reloads the page. It also checks the bridge
 * methods that set activity results or finish, the free-get button, the back key, the file chooser
 * round trip, the download prompt, and the saved download with its notification. Each test opens
 * fresh activities, so results and finishing are checked per instance.
 */
package com.fenrofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;

import com.ex.wtdr.vivo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.notify.NotificationHelper;

@RunWith(RobolectricTestRunner.class)
public class WebShellActivityTest {
    private static final String PAGE = "https://example.test/page";

    // the extras' names are hidden, so the page's address travels under ""; the hint extra, also "", then removes the close button
    private static WebShellActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebShellActivity.class).putExtra("", PAGE);
        // setup() runs through resume, so the page load has been requested before the activity is
        // returned.
        return Robolectric.buildActivity(WebShellActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageShowsErrorsReloadsAndAnswersTheBridge() {
        WebShellActivity activity = open();
        WebSettings settings = activity.getWebView().getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getAllowFileAccess());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        assertEquals(PAGE, shadowOf(activity.getWebView()).getLastLoadedUrl());
        assertNull(activity.findViewById(R.id.ewe));

        // The older four-argument error callback (code -2, "offline", PAGE) makes the error layout
        // visible.
        activity.new PageClient().onReceivedError(activity.getWebView(), -2, "offline", PAGE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.jxp).getVisibility());
        // Loading another URL first means the retry button's reload is what sets the last loaded
        // URL back to PAGE.
        activity.getWebView().loadUrl("about:blank");
        activity.findViewById(R.id.v1t).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.jxp).getVisibility());
        assertEquals(PAGE, shadowOf(activity.getWebView()).getLastLoadedUrl());

        WebShellActivity.RewardBridge bridge = activity.new RewardBridge();
        // The bridge methods are called directly here, not from page script. giveReward sets
        // result 2 with the reward string, and jumpTo sets result 3 with the URL, both in the same
        // extra.
        bridge.giveReward("gold");
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("gold", shadowOf(activity).getResultIntent().getStringExtra(""));
        bridge.jumpTo("https://example.test/next");
        assertEquals(3, shadowOf(activity).getResultCode());
        assertEquals("https://example.test/next", shadowOf(activity).getResultIntent().getStringExtra(""));
        bridge.goback();
        assertTrue(activity.isFinishing());

        WebShellActivity other = open();
        // The first activity has already finished, so a second one checks that the free-get button
        // sets result 2 and finishes. A third checks that the back key finishes.
        other.findViewById(R.id.btn_freeget).performClick();
        assertEquals(2, shadowOf(other).getResultCode());
        WebShellActivity third = open();
        third.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing() && third.isFinishing());
    }

    @Test
    public void onlyAFailedPageShowsTheErrorLayout() {
        WebShellActivity activity = open();
        WebShellActivity.PageClient client = activity.new PageClient();
        // An error for a sub-resource leaves the error layout hidden, and only a main-frame error
        // shows it. A null error object is accepted in both cases.
        client.onReceivedError(activity.getWebView(), request(false), null);
        assertEquals(View.GONE, activity.findViewById(R.id.jxp).getVisibility());
        client.onReceivedError(activity.getWebView(), request(true), null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.jxp).getVisibility());
    }

    /**
     * A minimal request in which only isForMainFrame varies; the URL is always PAGE.
     */
    private static WebResourceRequest request(final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(PAGE);
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<String, String>();
            }
        };
    }

    @Test
    public void fileChooserHandsThePickedFileToThePage() {
        WebShellActivity activity = open();
        final Uri[][] picked = new Uri[1][];
        activity.new ChromeClient().onShowFileChooser(activity.getWebView(), new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked[0] = value;
            }
        }, null);
        // The chooser starts an activity for result with request code 0x9001, and no chooser
        // parameters are needed.
        assertEquals(0x9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Uri file = Uri.parse("content://files/picked.txt");
        // Answering with the same request code and RESULT_OK hands the page a one-element array
        // holding the picked URI.
        activity.onActivityResult(0x9001, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked[0][0]);
    }

    @Test
    public void aDownloadDialogClosedWithBackIsShownAgainForTheNextDownload() {
        WebShellActivity.DownloadHandler handler = open().new DownloadHandler();
        // A content length of 1 and an empty content disposition are enough to bring up the
        // confirmation dialog.
        handler.onDownloadStart("https://example.test/a.apk", "agent", "", "application/octet-stream", 1);
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        first.onBackPressed();
        // Back closes the dialog, and idling runs whatever the dismissal posted, before the check
        // that it is gone.
        ShadowLooper.idleMainLooper();
        assertTrue(!first.isShowing());

        handler.onDownloadStart("https://example.test/b.apk", "agent", "", "application/octet-stream", 1);
        // The next download builds a new dialog and shows it, rather than reusing the one closed
        // with back.
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void downloadAsksThenSavesTheFileWithItsNotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File source = new File(app.getCacheDir(), "game.apk");
        FileOutputStream out = new FileOutputStream(source);
        // 20,000 bytes are written, matching the content length passed to onDownloadStart, and the
        // saved file must end up the same length.
        out.write(new byte[20000]);
        out.close();
        String url = Uri.fromFile(source).toString();
        // the notification service's name is hidden: the helper is handed the system's manager
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationHelper.getInstance(app).notificationManager = manager;

        open().new DownloadHandler().onDownloadStart(url, "agent", "", "application/octet-stream", 20000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(manager).size());
        File saved = null;
        // The copy runs off the main thread, so the test polls for up to about 2 seconds until
        // getFile returns the saved file.
        for (int i = 0; i < 100 && saved == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            saved = NotificationHelper.getInstance(app).getFile(url);
        }
        assertEquals(20000, saved.length());
    }
}
