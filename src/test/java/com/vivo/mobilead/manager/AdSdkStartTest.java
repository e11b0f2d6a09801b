package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.AdTest;

@RunWith(RobolectricTestRunner.class)
public class AdSdkStartTest extends AdTest {

    @Test
    public void startsOnceAndAnswersOnTheMainThread() {
        final List<String> answers = new ArrayList<String>();
        VInitCallback callback = new VInitCallback() {
            @Override
            public void suceess() {
                answers.add("started");
            }

            @Override
            public void failed(VivoAdError error) {
                answers.add("failed " + error.getCode());
            }
        };
        VivoAdManager manager = new VivoAdManager();
        manager.init(null, "config", callback);
        manager.init(RuntimeEnvironment.getApplication(), "config", callback);
        assertEquals(0, answers.size());
        shadowOf(Looper.getMainLooper()).idle();
        manager.init(RuntimeEnvironment.getApplication(), "config", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("failed 402131", "started", "failed 402133"), answers);
    }
}
