package app.account.core.internal.data.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.pelrevo.PrefsHelper;
import app.sdk.common.context.holder.AppContextHolder;

// A plain Application: these tests start no part of the program but the one they test
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountDataStoreTest {

    // Every hidden key is the same (""): start with empty preferences
    @Before
    public void clearPrefs() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        PrefsHelper.prefs.edit().clear().commit();
    }

    @Test
    public void valuesComeBackByTheirId() {
        byte[] data = {0, 15, -1, 127, -128};
        AccountDataStore.writeBytes(19, data);
        assertArrayEquals(data, AccountDataStore.readBytes(19));
        assertArrayEquals(new byte[0], AccountDataStore.readBytes(1));

        AccountDataStore.writeInt(12, 7);
        assertEquals(7, AccountDataStore.readInt(12));
    }
}
