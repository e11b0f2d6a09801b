/*
 * Checks how RemotePluginConnector binds the service app and reports its state. Each test maps the
 * component in Robolectric's shadow application, to FakeService or as unbindable, starts the
 * connection, advances the main looper 200 ms and reads the states the listener collected. A good
 * bind gives one state 0, the same stub from getService and a registerClient call with the app's
 * package, mode 2 and a client; a failed bind gives one state 3.
 */
package com.vivo.unionsdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// The service app's package and component are hidden, so the connector binds ComponentName("", "").
// A plain Application: the game's own would fill the app holder for the tests that follow.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class RemotePluginConnectorTest {
    /**
     * Every state the listener hears, in order; each test expects exactly one.
     */
    private final List<Integer> states = new ArrayList<>();
    private final ExitState.PluginListener listener = new ExitState.PluginListener() {
        @Override
        public void onStateChanged(int state) {
            states.add(state);
        }
    };

    @Test
    public void bindsTheServiceAppAndRegistersTheClient() {
        Application app = RuntimeEnvironment.getApplication();
        FakeService service = new FakeService();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), service);

        // The 2 here comes back as the mode in registerClient; the other arguments aren't
        // asserted.
        RemotePluginConnector connector = new RemotePluginConnector(app, "plugin", 2, 700, listener);
        connector.startConnection();
        // Advancing the paused looper 200 ms runs the bind results and anything posted for that
        // span before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(1, states.size());
        assertEquals(0, (int) states.get(0));
        // The shadow hands the connector this very stub, so getService must return the same
        // object.
        assertSame(service, connector.getService());
        assertEquals(app.getPackageName(), service.registeredPackage);
        assertEquals(2, service.registeredMode);
        assertNotNull(service.client);
    }

    @Test
    public void reportsStateThreeWhenTheServiceCannotBeBound() {
        Application app = RuntimeEnvironment.getApplication();
        // Makes bindService fail for this component, which the connector reports as state 3.
        shadowOf(app).declareComponentUnbindable(new ComponentName("", ""));

        RemotePluginConnector connector = new RemotePluginConnector(app, "plugin", 2, 700, listener);
        connector.startConnection();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(1, states.size());
        assertEquals(3, (int) states.get(0));
    }

    /**
     * Records what registerClient receives; doCommand does nothing and checkApkAbility answers
     * false, as these tests send no commands.
     */
    private static class FakeService extends ExecuteServiceAIDL.Stub {
        IClient client;
        String registeredPackage;
        int registeredMode;

        @Override
        public void registerClient(IClient client, String packageName, int mode, int state, int sdkVersion) {
            this.client = client;
            this.registeredPackage = packageName;
            this.registeredMode = mode;
        }

        @Override
        public void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) {
        }

        @Override
        public boolean checkApkAbility(String packageName, String ability, String extra) {
            return false;
        }
    }
}
