/*
 * Checks, under Robolectric, what ServiceLocator.getAll returns for three interfaces, and that the
 * Application's onCreate marks InitManager initialized. Each lookup's list is checked for its size
 * and its concrete type. The InitManager entry is removed from Singleton.InstanceMap.map before
 * onCreate is called again.
 */
package core.runtime.support.util.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ex.wtdr.vivo.GameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.ad.core.impl.config.Singleton;
import app.init.core.base.service.api.TextCache;
import app.init.tasks.AppInitService;
import app.init.tasks.InitManager;
import core.runtime.support.util.registry.config.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {

    @Test
    public void theApplicationStartsTheServicesTheRegistriesList() {
        List<TextCache> init = ServiceLocator.getAll(TextCache.class);
        // Exactly one TextCache implementation is expected, and it must be an AppInitService.
        assertEquals(1, init.size());
        assertTrue(init.get(0) instanceof AppInitService);
        List<RemoteConfig> runtime = ServiceLocator.getAll(RemoteConfig.class);
        assertEquals(1, runtime.size());
        assertTrue(runtime.get(0) instanceof core.runtime.app.AppContextHolder);
        // A type that no registry lists yields an empty list rather than null.
        assertTrue(ServiceLocator.getAll(Runnable.class).isEmpty());

        // the Application's onCreate reaches InitManager through the listed init service
        Singleton.InstanceMap.map.remove(InitManager.class);
        ((GameApplication) RuntimeEnvironment.getApplication()).onCreate();
        // The flag is read after this second onCreate call.
        assertTrue(InitManager.getManager().initialized);
    }
}
