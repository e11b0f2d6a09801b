package ads;

import org.robolectric.RuntimeEnvironment;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * Base of the ad tests: the app holder holds this test's Application.
 */
public abstract class AdTest {

    protected AdTest() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
    }
}
