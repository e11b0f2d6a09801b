package com.vivo.unionsdk.check;

import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A plain Application: the game's own would fill the app holder for the tests that follow.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class ManifestCheckTaskTest {

    // The rules asset's name is hidden and the APK reader's classes too: the check finds errors and throws.
    @Test
    public void theSelfCheckFailsWithoutItsRules() {
        ManifestCheckTask task = new ManifestCheckTask(RuntimeEnvironment.getApplication());
        task.doInBackground();
        try {
            task.onPostExecute(null);
            fail("the self-check passed");
        } catch (IllegalArgumentException expected) {
        }
    }
}
