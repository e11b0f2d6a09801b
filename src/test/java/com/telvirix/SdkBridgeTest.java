/*
 * Drives the static bridge that the game calls into: the channel id, interstitials, exit, store
 * and game-center pages, order reports, payments, pay settings and toasts. setUp resets the union
 * SDK and the preferences, builds a GameActivity, sets the pay status to 0, registers the ad
 * callbacks and installs a listener. That listener records each shown ad's priority and each
 * loaded status in results, so a test can compare what the Java side was told with what game()
 * reads. Many bridge calls post to the main looper, so tests idle it before they assert.
 */
package com.telvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import com.aep.ads.InterstitialAd;
import com.ex.wtdr.vivo.GameActivity;
import com.oh.tracking.RecordingTracker;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.core.UnionSdkReset;
import com.vivo.unionsdk.pay.PayManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import CyreTra.ad.plugin.base.AdPlugin;
import ads.channel.common.core.AdSlot;
import app.ad.core.model.AdLoadListener;
import app.ad.core.model.AdRequest;
import app.ad.impl.core.AdManager;
import app.ad.impl.core.RemoteConfig;
import app.pay.order.PayFacade;
import app.pay.order.model.AdViewCallback;
import app.pelrevo.PrefsHelper;
import app.vivo.sdk.VivoSdkHelper;

// The game's calls into the bridge, each to what the game receives (the game library's stand-in writes it
// under the log tag "Game") or to the screen that opens.
@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest {
    /**
     * Holds the listener's calls in order; a new list is made for each test.
     */
    private final List<String> results = new ArrayList<String>();
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        UnionSdkReset.reset();
        app = RuntimeEnvironment.getApplication();
        // the preferences start once per process: give them this test's app, not an earlier test's values
        PrefsHelper.prefs = null;
        PrefsHelper.init(app);
        // setup() takes the activity through create, start and resume; the exit test later finds
        // this activity finishing.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        PayFacade.getInstance().setStatus(0);
        SdkBridge.initAdCallbacks();
        SdkBridge.setAdListener(new PayFacade.AdListener() {
            @Override
            public void onShown(InterstitialAd ad) {
                results.add("shown " + ad.getPriority());
            }

            @Override
            public void onLoaded(AdViewCallback result) {
                results.add("status " + result.getStatus());
            }
        });
    }

    /**
     * Robolectric clears ShadowLog between tests, so this returns only what the current test sent
     * to the game.
     */
    private List<String> game() {
        List<String> received = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Game")) {
            received.add(item.msg);
        }
        return received;
    }

    /**
     * The union SDK counts as started only after its flag is saved and init runs. Tests that skip
     * this see it stopped: isExitGame2 and hasMoreGame then return false.
     */
    private void startUnionSdk() {
        ChannelStore.getInstance(app).saveFlag("", true);
        VivoSdkHelper.getInstance().init(app, "appId");
    }

    @Test
    public void theChannelIdIsTheOneTheApkCarries() {
        assertEquals(0, SdkBridge.getChannelId());
    }

    // The ad plugin is found by the interstitial's position id, which is hidden: a plugin of that name
    // stands in for the ad network's adapter and shows the ad.
    private void addInterstitialPlugin() {
        // Registers the plugin with the AdManager singleton. loadAD only records "load", and
        // openAD reports the show to RemoteConfig straight away, which is where the loaded status
        // 1 comes from.
        AdManager.getInstance().addAdapter(new AdPlugin() {
            @Override
            public String getName() {
                return "";
            }

            @Override
            public void checkAD(AdRequest request) {
            }

            @Override
            public void loadAD(AdRequest request) {
                results.add("load");
            }

            @Override
            public void openAD(AdRequest request, AdLoadListener listener) {
                RemoteConfig.getInstance().notifyShow(request, null);
            }
        });
    }

    @Test
    public void anInterstitialIsShownOnceAdLoadingIsEnabledAndItsOutcomeReachesTheGame() {
        // Trace of the steps: the first show comes before ad loading is enabled and yields status
        // -2. The first refresh then loads nothing. After enabling, the refresh records load, and
        // the second show opens the ad for status 1.
        addInterstitialPlugin();
        SdkBridge.showInterstitial();
        SdkBridge.refreshAd();
        SdkBridge.enableAdLoad(true);
        SdkBridge.refreshAd();
        SdkBridge.showInterstitial();
        // Runs the callbacks the bridge posted to the main looper; without this the game receives
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("status -2", "load", "status 1"), results);
        assertEquals(2, game().size());
        // Of the two calls the game received, the second carries the ad outcome, starting with
        // this prefix and a braced payload.
        assertTrue(game().get(1).startsWith("tyvRckXgjAmuoQQXcY {"));
    }

    // A splash's request carries no id of its own: its events are not the interstitial's outcome.
    @Test
    public void theInterstitialTakesOnlyItsOwnRequestsOutcome() {
        addInterstitialPlugin();
        SdkBridge.enableAdLoad(true);
        SdkBridge.showInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        // Neither report changes results: only the interstitial's own status 1 stays in the list.
        AdSlot.report("", AdSlot.AppStore.SHOWN, "");
        AdSlot.report("", AdSlot.AppStore.DISMISSED, "");

        assertEquals(Arrays.asList("status 1"), results);
    }


    // The game calls from its own thread; the dialog is built on the UI thread.
    @Test
    public void exitGoesThroughTheUnionSdksDialogOnceItHasStarted() throws Exception {
        // Exit goes through the union SDK only after it has started.
        assertFalse(SdkBridge.isExitGame2());
        startUnionSdk();
        assertTrue(SdkBridge.isExitGame2());

        // join makes sure the call has posted the dialog before the looper is idled. A second idle
        // after the click runs whatever the click posted before the activity is checked.
        Thread game = new Thread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.startExitGame();
            }
        });
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateTheAppAndAStorePageOpenTheStore() {
        // Both calls start a VIEW intent from the application: first to the market page for this
        // app's own package, then to the page for the named package.
        assertTrue(SdkBridge.tryOpenAppraise());
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

        assertTrue(SdkBridge.openMarket("com.other.game"));
        assertEquals("market://details?id=com.other.game", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreGamesOpenTheGameCenter() {
        // The game center is offered only after the union SDK starts. Its page is started from the
        // activity, so it is read from the activity's shadow.
        assertFalse(SdkBridge.hasMoreGame());
        startUnionSdk();
        assertTrue(SdkBridge.hasMoreGame());

        SdkBridge.showMoreGame();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void resetReachesTheJavaSideHooksOnly() {
        // Records closing events and ad events separately from the ad listener's status entries.
        SdkBridge.setListener(new PayFacade.AdEventListener() {
            @Override
            public void onClosed() {
                results.add("closed");
            }

            @Override
            public void onAdEvent(AdViewCallback data) {
                results.add("event " + data.getPayType());
            }
        });
        // The reset tells the event listener it was closed, then gives the ad listener status -1,
        // and sends the game nothing.
        SdkBridge.resetAdState();
        // Cleared so that bridge calls in later tests do not reach this test's list.
        SdkBridge.setListener(null);

        assertEquals(Arrays.asList("closed", "status -1"), results);
        assertEquals(0, game().size());
    }

    // The report's separator is hidden: "" splits the text into its characters.
    @Test
    public void anOrderReportReachesTheTrackers() throws Exception {
        // Registers RecordingTracker itself as a tracker; it collects the calls it receives in its
        // static calls list.
        RecordingTracker.managerWith(app, RecordingTracker.class.getName());
        // Each character is its own field: a becomes the event name, and 1, 2 and 3 become code,
        // payIndex and result. The second report has X where the code digit stands, and it
        // produces no tracker call, so only one call is recorded.
        SdkBridge.parseReportData("ab1def23ij");
        SdkBridge.parseReportData("abXdef23ij");

        assertEquals(1, RecordingTracker.calls.size());
        String call = RecordingTracker.calls.get(0);
        assertTrue(call, call.startsWith("event a {"));
        assertTrue(call, call.contains("code=1") && call.contains("payIndex=2") && call.contains("result=3"));
    }

    /**
     * Only payType differs between the payment tests; the order number, amount and name are fixed.
     */
    private HashMap<String, String> order(int payType) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("payType", String.valueOf(payType));
        params.put("orderNo", "O1");
        params.put("amount", "600");
        params.put("name", "gems");
        return params;
    }

    // Through the union SDK's cashier: its page ends without the vendor's service app, unpaid.
    @Test
    public void anUnpaidOrderComesBackToTheGameAsAFailure() {
        // Pay type 10 is shown with priority 10, and the game receives the order line with 10
        // twice. finishPay with no result arrives as status -1, and the game's second message
        // carries orderNo=O1.
        startUnionSdk();
        SdkBridge.submitPayParams(order(10));
        shadowOf(Looper.getMainLooper()).idle();
        PayManager.getInstance().finishPay(app);

        assertEquals(Arrays.asList("shown 10", "status -1"), results);
        assertEquals("TDzSECpKQ 10 10", game().get(0));
        assertTrue(game().get(1), game().get(1).contains("orderNo=O1"));
        // The order's details stay with PayFacade after the failure.
        assertEquals("O1", PayFacade.getInstance().getOrderTempInfo().get("orderNo"));
    }

    @Test
    public void aPaidOrderComesBackAsPaid() {
        startUnionSdk();
        SdkBridge.submitPayParams(order(11));
        shadowOf(Looper.getMainLooper()).idle();
        // A result code of 0 for order O1, given before finishPay, turns the outcome into status
        // 1.
        PayManager.getInstance().onPayResult(0, "O1", "T1");
        PayManager.getInstance().finishPay(app);

        assertEquals(Arrays.asList("shown 11", "status 1"), results);
    }

    // The default pay type is the order dialog's: it is chosen and reported to the game, but its layout is
    // looked up by a hidden name, so it cannot be built on the UI thread.
    @Test
    public void theDefaultPayTypeChoosesTheOrderDialog() {
        // Pay type 0 is shown with priority 13, and the game's line ends with an empty field after
        // 13.
        SdkBridge.submitPayParams(order(0));
        try {
            // Building the dialog on the UI thread throws Resources.NotFoundException. It is
            // caught and recorded so the order of results shows that the choice was reported
            // before the failure.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Resources.NotFoundException expected) {
            results.add("no layout");
        }
        assertEquals(Arrays.asList("shown 13", "no layout"), results);
        assertEquals(Arrays.asList("TDzSECpKQ 13 "), game());
    }


    @Test
    public void paySettings() {
        // Defaults: market type 107 and default pay type 2.
        assertEquals(107, SdkBridge.getMarketType2());
        assertEquals(2, SdkBridge.getDefaultPayType2());
        SdkBridge.setDefaultPayType(10);
        assertEquals(10, SdkBridge.getDefaultPayType2());
        // Puts back the default of 2 so that tests run later in the same process see it.
        SdkBridge.setDefaultPayType(2);
    }

    @Test
    public void aToastShowsOnTheUiThread() {
        // The toast appears only once the posted work runs on the main looper.
        SdkBridge.showToast("Saved");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
