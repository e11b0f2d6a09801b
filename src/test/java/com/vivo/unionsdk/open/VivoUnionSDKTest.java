/*
 * Drives the SDK's public front after VivoSdkHelper.init, each test starting from singletons reset
 * by UnionSdkReset and a fresh activity. startLocal stores the strategy flag before init, so the
 * local SdkImpl is chosen at once; without it the service stub comes first. Account results,
 * exit-dialog clicks, a game-center jump and real-name queries then pass through the front, and
 * the callbacks recorded in events are compared in order.
 */
package com.vivo.unionsdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.api.SdkStub;
import com.vivo.unionsdk.core.SdkInitializer;
import com.vivo.unionsdk.core.UnionSdkReset;
import com.vivo.unionsdk.impl.SdkImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import CyreTra.ChargeRecord.util.crypto.channel.vivo.callback.VivoAccountListener;
import app.account.login.LoginManager;
import app.pelrevo.PrefsHelper;
import app.vivo.push.PushMessage;
import app.vivo.push.VivoPushReceiver;
import app.vivo.sdk.VivoSdkHelper;

// The union SDK's front, from the app's start (VivoSdkHelper.init). Hidden keys are "": the strategy
// flag lives under "" in ChannelStore.
@RunWith(RobolectricTestRunner.class)
public class VivoUnionSDKTest {
    /**
     * Callback outcomes in arrival order; assertions compare the whole list, so an extra or
     * reordered call fails a test.
     */
    private final List<String> events = new ArrayList<>();
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Must come before init, or the strategy and listeners from an earlier test would still
        // sit in the singletons.
        UnionSdkReset.reset();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void startLocal() {
        // The flag has to be stored before init reads it; theStoredFlagChoosesTheLocalStrategy
        // shows the choice is made inside init, with no looper idling.
        ChannelStore.getInstance(app).saveFlag("", true);
        VivoSdkHelper.getInstance().init(app, "appId");
    }

    @Test
    public void startTakesTheServicePathAndFallsBackToTheLocalOneWithoutTheServiceApp() {
        VivoSdkHelper.getInstance().init(app, "appId");
        assertTrue(SdkInitializer.getInstance().getStrategy() instanceof SdkStub);

        // No service app is installed here, so running the queued main-looper work lets the start
        // fall back to SdkImpl.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SdkInitializer.getInstance().getStrategy() instanceof SdkImpl);
    }

    @Test
    public void theStoredFlagChoosesTheLocalStrategy() {
        startLocal();
        assertTrue(SdkInitializer.getInstance().getStrategy() instanceof SdkImpl);
    }

    @Test
    public void theAccountResultReachesTheGameAndTheOpenIdThePushReceiver() {
        startLocal();
        LoginManager.getInstance().registerLogin(activity, new VivoAccountListener() {
            @Override
            public void onVivoAccountLogin(String name, String openId, String authToken) {
                events.add("login " + name + " " + openId + " " + authToken);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }

            @Override
            public void onVivoAccountLogout(int code) {
                events.add("logout " + code);
            }
        });
        // The push receiver is fed the open id too; the expected list shows it hears it before the
        // game's login callback.
        new VivoPushReceiver().onMessage(new PushMessage() {
            @Override
            public void onResult(String openId) {
                events.add("push " + openId);
            }
        });

        // what the sign-in page reports: an account, filled as CookieHelper.parseAccountInfo fills it, then a
        // sign-out, then a closed page
        PayParams account = new PayParams();
        // Label, id and key reach the game as name, open id and token, as the expected "login
        // player open-1 token-1" shows.
        account.setLabel("player");
        account.setId("open-1");
        account.setKey("token-1");
        // The first argument picks the outcome: 0 with an account signs in, 2 signs out passing
        // its last argument (7 gives "logout 7"), 1 cancels.
        com.vivo.unionsdk.core.LoginManager.getInstance().dispatchLoginResult(0, account, 0);
        com.vivo.unionsdk.core.LoginManager.getInstance().dispatchLoginResult(2, null, 7);
        com.vivo.unionsdk.core.LoginManager.getInstance().dispatchLoginResult(1, null, -1);

        assertEquals(Arrays.asList("push open-1", "login player open-1 token-1", "logout 7", "cancel"), events);
    }

    @Test
    public void theExitDialogAnswersCancelAndConfirm() {
        startLocal();
        VivoExitCallback callback = new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                events.add("confirm");
            }

            @Override
            public void onExitCancel() {
                events.add("cancel");
            }
        };
        VivoUnionSDK.exit(activity, callback);
        // The negative button ends in onExitCancel and the positive one below in onExitConfirm;
        // idling runs the main-looper work the click queued before the second dialog becomes the
        // latest.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VivoUnionSDK.exit(activity, callback);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("cancel", "confirm"), events);
    }

    // The game center's address is hidden: the page opens on what the empty address gives.
    @Test
    public void theGameCenterOpensThroughTheFront() {
        startLocal();
        VivoUnionSDK.jumpGameCenter(activity);

        // Only the action is checked, since the page's address is whatever the empty base gives.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    // The real-name server's address is hidden, so the query ends in its failure; filling in the real
    // name is the service app's, so the local strategy answers status 5.
    @Test
    public void realNameQueriesEndInTheirCallbacks() throws Exception {
        PrefsHelper.init(app);
        // privacyAgreed is stored as true under AppContextHolder's class name before start, so it
        // is in place when the SDK begins.
        PrefsHelper.putBoolean(app.sdk.base.base.util.AppContextHolder.class.getName(), "privacyAgreed", true);
        startLocal();
        // The failure is awaited with a latch rather than by idling the looper; await gives false
        // after ten seconds without countDown, and the assertion then fails.
        final CountDownLatch failed = new CountDownLatch(1);
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean verified, int age) {
                events.add("verified " + verified);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                failed.countDown();
            }
        });
        VivoUnionSDK.fillRealName(activity, new FillRealNameCallback() {
            @Override
            public void onRealNameStatus(int status) {
                events.add("status " + status);
            }
        });

        assertTrue(failed.await(10, TimeUnit.SECONDS));
        // Only the fill-in status is recorded: the query ends in failure, so no verified entry is
        // expected.
        assertEquals(Arrays.asList("status 5"), events);
    }
}
