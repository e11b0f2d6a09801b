/*
 * Checks how the plugin manager reports events to what is registered on it. The first test
 * registers a lifecycle listener and a payment listener on the instance from getInstance(). It
 * then runs the game activity through setup and pause, reports one payment, and expects the
 * recorded events in that order. The second test builds its own manager and counts calls through
 * static fields on two extension classes. It checks that initExts creates a named extension only
 * once and hands it the running application, and that reInit attaches each name in the private
 * extensionNames list.
 */
package app.plugin.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import com.ex.wtdr.vivo.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    @Test
    public void theGameActivityAndPaymentsReachTheListeners() {
        // The whole list is compared at the end, so it holds neither "attach" nor "app created":
        // registering after the Application has started must not replay those two callbacks.
        final List<String> events = new ArrayList<String>();
        PluginManager manager = PluginManager.getInstance();
        manager.addLifeCycleListener(new PluginManager.LifeCycleListener() {
            public void onAttachBaseContext(Application context) {
                events.add("attach");
            }

            public void onApplicationCreated(Application context) {
                events.add("app created");
            }

            public void onActivityCreated(Activity context) {
                events.add("created");
            }

            public void onActivityPaused(Activity context) {
                events.add("paused");
            }

            public void onActivityResumed(Activity context) {
                events.add("resumed");
            }
        });
        manager.setOnPayResult(new PluginManager.PayResultListener() {
            public void onPaymentResult(int code, long skuId) {
                events.add("pay " + code + " " + skuId);
            }
        });

        // Robolectric's setup() runs create, start and resume in turn, which gives "created" then
        // "resumed" before the explicit pause adds "paused".
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        game.pause();
        // The listener formats code and SKU as they come, so (0, 42L) is recorded as "pay 0 42",
        // after the pause.
        manager.onPayResult(0, 42L);
        assertEquals(Arrays.asList("created", "resumed", "paused", "pay 0 42"), events);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void extensionsAreCreatedOnceAndEachIsReattached() throws Exception {
        // The counters are static and outlive a test, so they are zeroed before anything is
        // counted.
        Ext.created = 0;
        Ext.attached = 0;
        Ext2.attached = 0;
        PluginManager manager = new PluginManager();
        manager.initExts(Ext.class.getName());
        // The same name is passed twice, and created stays at 1, so the second call does not build
        // a new instance.
        manager.initExts(Ext.class.getName());
        assertEquals(1, Ext.created);
        assertSame(RuntimeEnvironment.getApplication(), Ext.app);

        // the names the config lists; reInit goes on past one that is loaded already
        Field names = PluginManager.class.getDeclaredField("extensionNames");
        names.setAccessible(true);
        ((List<String>) names.get(manager)).addAll(Arrays.asList(Ext.class.getName(), Ext2.class.getName()));
        // Ext is now named by initExts twice and by the list once. Each counter still ends at 1,
        // so Ext is attached only once in total.
        manager.reInit();
        assertEquals(1, Ext.attached);
        assertEquals(1, Ext2.attached);
    }

    /**
     * The manager is given only the class name, so the test cannot hold the instance; the static
     * fields are how it sees the callbacks and the Application passed in.
     */
    public static class Ext extends BaseExtension {
        static int created;
        static int attached;
        static Application app;

        @Override
        public void onCreate(Application application) {
            created++;
            app = application;
        }

        @Override
        public void attachBaseContext(Application application) {
            attached++;
        }
    }

    /**
     * Ext2 reaches the manager only through the extensionNames list, never through initExts, so
     * only its attach count is tracked.
     */
    public static class Ext2 extends BaseExtension {
        static int attached;

        @Override
        public void attachBaseContext(Application application) {
            attached++;
        }
    }
}
