package com.vivo.unionsdk.check;

import static org.junit.Assert.fail;

import android.app.Application;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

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

    // A required activity declares the filter it needs and a second one it should not have.
    @Test
    public void anExtraFilterAfterAMatchingOneIsReported() throws Exception {
        ManifestCheckTask task = new ManifestCheckTask(RuntimeEnvironment.getApplication());
        Method compare = ManifestCheckTask.class.getDeclaredMethod("compareIntentFilters", ArrayList.class, ArrayList.class, String.class);
        compare.setAccessible(true);
        compare.invoke(task, new ArrayList<>(Arrays.asList(new IntentFilter("a.VIEW"))),
                new ArrayList<>(Arrays.asList(new IntentFilter("a.VIEW"), new IntentFilter("b.EDIT"))), "Page");
        try {
            task.onPostExecute(null);
            fail("the extra filter went unreported");
        } catch (IllegalArgumentException expected) {
        }
    }
}
