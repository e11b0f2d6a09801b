package com.vivo.unionsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.RemoteException;

import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.ServiceAppStandIn;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.ui.PageHostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.vivo.sdk.VivoSdkHelper;

// The service-app path, chosen at start (no stored flag): PayHelper's tasks through the command channel to the service app's stand-in,
// which answers as a service app with no player signed in. Its package name is hidden (""), so the
// test installs a package "" of the version each case needs; its service binds as ComponentName("", "").
@RunWith(RobolectricTestRunner.class)
public class ServicePathTest {
    private final List<String> events = new ArrayList<>();
    private Application app;
    private Activity activity;

    private final VivoPayCallback payCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int code, OrderResultInfo info) {
            events.add("pay " + code + " " + info.getTransNo());
        }
    };

    private final VivoRealNameInfoCallback realNameCallback = new VivoRealNameInfoCallback() {
        @Override
        public void onGetRealNameInfoSucc(boolean verified, int age) {
            events.add("real name " + verified);
        }

        @Override
        public void onGetRealNameInfoFailed() {
            events.add("real name failed");
        }
    };

    @Before
    public void setUp() throws Exception {
        UnionSdkReset.reset();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private int registrations;
    // answers the test has the service app give in place of the stand-in's, by code
    private final Map<Integer, String> answers = new HashMap<>();
    private final List<String> commands = new ArrayList<>();

    private void init(int serviceVersion) {
        PackageInfo info = new PackageInfo();
        info.packageName = "";
        info.versionCode = serviceVersion;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "";
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), new ServiceAppStandIn() {
            @Override
            public void registerClient(final IClient client, String packageName, int mode, int state, int sdkVersion) {
                registrations++;
                super.registerClient(new IClient.Stub() {
                    @Override
                    public void onResult(int code, String data) throws RemoteException {
                        client.onResult(code, answers.containsKey(code) ? answers.get(code) : data);
                    }
                }, packageName, mode, state, sdkVersion);
            }

            @Override
            public void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException {
                commands.add(commandKey);
                super.doCommand(commandKey, jsonArg, packageName, sdkVersion);
            }
        });
        VivoSdkHelper.getInstance().init(app, "appId");
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private VivoPayInfo order(String transNo, String cpOrderNo) {
        return new VivoPayInfo.Builder().setAppId("appId").setTransNo(transNo).setCpOrderNo(cpOrderNo)
                .setOrderAmount("600").setProductName("gems").build();
    }

    // Asked before the service app is bound, the payment waits; start-up replays it once connected,
    // past the service app's pay check, and the unpaid answer reaches the callback.
    @Test
    public void startUpReplaysAPaymentMadeBeforeTheConnection() {
        init(5400);
        PayHelper.getInstance().startPay(activity, order("T1", null), payCallback);
        settle();

        assertEquals(Arrays.asList("pay -1 T1"), events);
    }

    // Asked before the service app is bound, the real-name query fails, as the real-name check does.
    @Test
    public void aRealNameQueryBeforeTheConnectionFails() {
        init(5400);
        PayHelper.getInstance().getRealNameInfo(activity, realNameCallback);
        settle();

        assertEquals(Arrays.asList("real name failed"), events);
    }

    // A service app too old for orders with the game's own order number: no pay command goes out,
    // the cashier page of the SDK opens instead, with its address (the hidden base "" and the gate's query,
    // all keys "") under the key the page reads it by ("").
    @Test
    public void theClientVersionGateRefusesAndOpensTheCashierPage() {
        init(1000);
        settle();
        PayHelper.getInstance().payWithCpOrder(activity, order(null, "C1"), payCallback);
        settle();

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PageHostActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("?=true", ((Map) page.getSerializableExtra(PageHostActivity.EXTRA_PARAMS)).get(""));
        assertEquals(0, events.size());
        assertNull(PayHelper.getPayCallbacks(PayHelper.getInstance()).get("C1"));
    }

    // A withhold order with its agreement number goes to the service app, which the test has answer it paid.
    @Test
    public void aWithholdPaymentReachesTheServiceApp() {
        answers.put(50102, "{result: '0', transNo: 'T1', cpOrderNumber: 'C1'}");
        init(5400);
        settle();
        PayHelper.getInstance().startWithholdPay(activity, new VivoPayInfo.Builder().setAppId("appId").setTransNo("T1")
                .setCpOrderNo("C1").setOrderAmount("600").setCpAgreementNo("A1").build(), payCallback);
        settle();

        assertEquals(Arrays.asList("pay 0 T1"), events);
    }

    @Test
    public void rechargeAndSigningEndUnpaid() {
        init(5400);
        settle();
        PayHelper.getInstance().recharge(activity, new VivoRechargeInfo(), payCallback);
        settle();
        PayHelper.getInstance().startSignPay(activity, new SignPayInfo("appId", "A1"), new SignPayResultCallback() {
            @Override
            public void onSignPayResult(int code, String result) {
                events.add("sign " + code);
            }
        });
        settle();

        assertEquals(2, events.size());
        assertEquals("pay -1", events.get(0).substring(0, 6));
        assertEquals("sign -1", events.get(1));
    }

    @Test
    public void signInExitAndRealNameReachTheirCallbacks() {
        init(5400);
        settle();
        PayHelper.getInstance().login(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String name, String openId, String authToken) {
                events.add("login");
            }

            @Override
            public void onVivoAccountLogout(int code) {
                events.add("logout");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("login cancel");
            }
        });
        settle();
        PayHelper.getInstance().exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                events.add("exit");
            }

            @Override
            public void onExitCancel() {
                events.add("exit cancel");
            }
        });
        settle();
        PayHelper.getInstance().getRealNameInfo(activity, realNameCallback);
        settle();
        PayHelper.getInstance().startRealName(activity, new FillRealNameCallback() {
            @Override
            public void onRealNameStatus(int status) {
                events.add("real name status " + status);
            }
        });
        settle();

        assertEquals(Arrays.asList("login cancel", "exit cancel", "real name failed", "real name status 3"), events);
    }

    // A signed-in player: the game gets the service's name (masked; its mask is hidden, ""), open id and token.
    @Test
    public void aServiceSignInHandsTheGameNameOpenIdAndToken() {
        answers.put(50101, "{result: '0', userName: 'player', openId: 'open-1', token: 'token-1'}");
        init(5400);
        settle();
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String name, String openId, String authToken) {
                events.add(name + " " + openId + " " + authToken);
            }

            @Override
            public void onVivoAccountLogout(int code) {
            }

            @Override
            public void onVivoAccountLoginCancel() {
            }
        });
        settle();

        assertEquals(Arrays.asList("plar open-1 token-1"), events);
    }

    // Started with no app type, as the app starts it: a confirmed exit asks the service app to sign out.
    @Test
    public void aConfirmedExitAsksTheServiceAppToSignOut() {
        answers.put(50103, "{confirm: true}");
        init(5400);
        settle();
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                events.add("exit");
            }

            @Override
            public void onExitCancel() {
            }
        });
        settle();

        assertEquals(Arrays.asList("exit"), events);
        assertTrue(commands.contains("ClientRequestLogoutCommand"));
    }

    @Test
    public void vibrationAndTheGenericQueryAnswer() {
        init(5400);
        settle();
        PayHelper.getInstance().registerVibrateCallback(new VibrateStatusCallback() {
            @Override
            public void onReceivedVibrateStatus(int status) {
                events.add("vibrate " + status);
            }
        });
        PayHelper.getInstance().registerCallback(app, "q1", "{}", new VivoCallback() {
            @Override
            public void onCallbackResult(String key, String result, String extra) {
                events.add("query " + key + " [" + result + "]");
            }
        });
        settle();

        assertEquals(Arrays.asList("vibrate 3", "query q1 []"), events);
    }

    // The service app's package (hidden, "") was replaced: the SDK connects to it again.
    @Test
    public void aChangeOfTheServiceAppsPackageReconnects() {
        init(5400);
        settle();
        assertEquals(1, registrations);

        new PackageChangeReceiver(PayHelper.getInstance()).onReceive(app, new Intent("").setData(Uri.parse("package:")));
        settle();
        assertEquals(2, registrations);
    }
}
