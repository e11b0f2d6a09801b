package ads;

import java.lang.reflect.Field;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * Base of the ad tests: the app holder keeps the first Application it is given, and the classes of the app outlive
 * one test's Application, so each test hands the holder its own Application first and lets go of it at its end.
 */
public abstract class AdTest {

    protected AdTest() {
        releaseApplication();
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void releaseApplication() {
        try {
            Field field = AppContextHolder.class.getDeclaredField("application");
            field.setAccessible(true);
            field.set(AppContextHolder.getInstance(), null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
