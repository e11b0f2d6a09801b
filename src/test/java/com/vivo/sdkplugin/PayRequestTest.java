package com.vivo.sdkplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.RemoteException;

import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.ServiceAppStandIn;
import com.vivo.sdkplugin.dialog.CheckoutDialog;
import com.vivo.sdkplugin.order.OrderManager;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.core.AuthManager;
import com.vivo.unionsdk.core.UnionSdkReset;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.ui.PageHostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// The payment verification: PayRequest runs ParamValidator, VerifyProcessor (can the service app take
// it?) and PayRequestHandler (the pay command, answered by command 50202); and missed orders.
@RunWith(RobolectricTestRunner.class)
public class PayRequestTest {
    private final List<String> events = new ArrayList<>();
    private final AuthenticCallback callback = new AuthenticCallback() {
        @Override
        public void verifyOk() {
            events.add("ok");
        }

        @Override
        public void verifyFailed(int code) {
            events.add("failed " + code);
        }
    };
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        UnionSdkReset.reset();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void endTheAuthenticationDelay() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    // Through AuthManager (local strategy), with no service app: the checks' messages are hidden (""), which
    // ParamValidator takes for a complete order; no service app takes it, so the SDK's client page opens
    // (code 1002) and no verdict comes yet.
    @Test
    public void withoutAServiceAppTheClientPageOpens() {
        ChannelStore.getInstance(app).saveFlag("", true);
        VivoUnionSDK.initSdk(app, "appId", false, new VivoConfigInfo());
        AuthManager.getInstance().authenticate(callback, activity, "token");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(PageHostActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, events.size());
    }

    // A service app (package "" installed, bound as ComponentName("", "")) able to take the order gets
    // the pay command; its refusal (50202, code 105) is the verdict.
    @Test
    public void theServiceAppsAnswerIsTheVerdict() {
        PackageInfo info = new PackageInfo();
        info.packageName = "";
        info.versionCode = 5400;
        info.applicationInfo = new ApplicationInfo();
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), new ServiceAppStandIn() {
            private IClient client;

            @Override
            public void registerClient(IClient client, String packageName, int mode, int state, int sdkVersion) {
                this.client = client;
            }

            @Override
            public boolean checkApkAbility(String packageName, String ability, String extra) {
                return true;
            }

            @Override
            public void doCommand(String key, String jsonArg, String packageName, int sdkVersion) throws RemoteException {
                if ("PayRequest".equals(key)) {
                    events.add("command");
                    client.onResult(50202, "{\"\":\"105\"}");
                }
            }
        });
        VivoConfigInfo config = new VivoConfigInfo();
        config.setAppType(1);
        VivoUnionSDK.initSdk(app, "appId", false, config);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        PayRequest.create(callback, activity, "O1", "gems", "token", "key").send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[command, failed 105]", events.toString());
    }

    // The checkout page of the retry kind (its type is hidden, "") shows the retry dialog; cancelling closes it.
    @Test
    public void theCheckoutPageShowsTheRetryDialog() {
        HashMap<String, String> params = new HashMap<>();
        params.put("", "");
        Activity page = Robolectric.buildActivity(PageHostActivity.class,
                PageHostActivity.createIntent(app, CheckoutDialog.class.getName(), params)).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CheckoutDialog.RetryDialog);

        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    // Missed orders as the service app reports them (PayHelper.onOrderResult), their keys hidden (""):
    // they reach the game's handler; an empty, malformed or incomplete list reaches none.
    @Test
    public void missedOrdersReachTheGamesHandler() {
        OrderManager manager = new OrderManager(app, new MissOrderEventHandler() {
            @Override
            public void process(List<OrderResultInfo> orders) {
                for (OrderResultInfo order : orders) {
                    events.add(order.getTransNo() + "/" + order.getCpOrderNumber());
                }
            }
        });
        manager.parseOrderResults("[{\"\":\"T1\"},{\"\":\"T2\"}]");
        manager.parseOrderResults("[]");
        manager.parseOrderResults("{");
        manager.parseOrderResults("[{\"id\":\"T3\"}]");
        assertEquals("[T1/T1, T2/T2]", events.toString());
    }
}
