/*
 * Tests InitManager and AppInitService. Task classes are loaded by name, and only the enabled ones
 * are kept. The end of initialisation is reported to an AdSlot on the main looper. Each startInit
 * test first removes the shared InitManager from Singleton.InstanceMap.map so a fresh one is
 * built. It then records in finished whether each onFinish came on the main looper.
 */
package app.init.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ad.core.impl.config.Singleton;
import app.init.core.base.service.callback.AdSlot;

@RunWith(RobolectricTestRunner.class)
public class InitManagerTest {
    // one entry per finish: whether it came on the main thread
    private final List<Boolean> finished = new ArrayList<Boolean>();

    /**
     * Each call hands over a new callback, so finished gains one entry per onFinish that reaches
     * it.
     */
    private void startInit() {
        new AppInitService().startInit(new AdSlot() {
            @Override
            public void onFinish() {
                finished.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
    }

    @Test
    public void startInitReportsTheFinishOnTheMainThreadOnceTheTasksTimeOut() {
        Singleton.InstanceMap.map.remove(InitManager.class);
        // Adding On to the static task list makes one task load. The finally block removes it
        // because taskNames is static and would otherwise carry into later tests.
        InitManager.taskNames.add(On.class.getName());
        try {
            startInit();
        } finally {
            InitManager.taskNames.remove(On.class.getName());
        }
        assertTrue(InitManager.getManager().initialized);

        // With On loaded, the finish waits on a 5000 ms timeout: idling 4999 ms leaves finished
        // empty, and the last 1 ms makes it fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertTrue(finished.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList(true), finished);
    }

    // The listed task's name is hidden (""), so no task loads: nothing to wait for.
    @Test
    public void startInitWithNoTaskLoadedFinishesAtOnce() {
        Singleton.InstanceMap.map.remove(InitManager.class);
        startInit();

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true), finished);
    }

    // The Application's init has already reported its stage: a later startInit still hears of the finish.
    @Test
    public void startInitAfterTheInitFinishedStillReportsTheFinish() {
        Singleton.InstanceMap.map.remove(InitManager.class);
        // init with a null context runs the whole initialisation first. Its finish is flushed from
        // the looper before startInit is called.
        new AppInitService().init(null);
        shadowOf(Looper.getMainLooper()).idle();
        startInit();

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true), finished);
    }

    @Test
    public void registerTaskKeepsTheEnabledTasksItCanLoad() {
        InitManager manager = new InitManager();
        // Off also returns true: it loads as a task even though it is later left out for being
        // disabled.
        assertTrue(manager.registerTask(On.class.getName()));
        assertTrue(manager.registerTask(Off.class.getName()));
        // String loads but is no InitTask, the unknown name fails to load, and null has no class,
        // so all three give false.
        assertFalse(manager.registerTask(String.class.getName()));
        assertFalse(manager.registerTask("no.such.Task"));
        assertFalse(manager.registerTask(null));
        // Only On is kept, since Off's isEnabled is false.
        assertEquals(1, manager.tasks.size());
        assertTrue(manager.tasks.get(0) instanceof On);
    }

    public static class On extends InitTask {
        @Override
        public boolean isEnabled(Context context) {
            // Returns true only when a context is given, so keeping On shows that registerTask
            // passed one.
            return context != null;
        }
    }

    public static class Off extends InitTask {
        @Override
        public boolean isEnabled(Context context) {
            return false;
        }
    }
}
