package ads;

import java.lang.reflect.Field;

import org.junit.After;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * Base of the ad tests: the app holder keeps the first Application it is given, and the classes of the app outlive
 * one test's Application, so each test lets go of its Application for the next test's to be held.
 */
public abstract class AdTest {

    @After
    public void releaseApplication() throws Exception {
        Field field = AppContextHolder.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(AppContextHolder.getInstance(), null);
    }
}
