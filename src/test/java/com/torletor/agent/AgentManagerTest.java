/*
 * Tests the agent manager, which passes login, user-info, share, customer-service and page
 * requests to a platform adapter it loads by class name. With no adapter, each request still
 * answers its callback, but later on the main looper and with a null result. The wx app id is
 * handed to config callbacks both waiting and late. A TestAgent loaded through the private
 * loadAgent method answers as type 7, with a successful result that holds openid o1. The shared
 * ResultCallback records each answer as "none" or "succeed" plus the success flag.
 */
package com.torletor.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.platform.adapter.PlatformAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import CyreTra.sdk.callback.RemoteConfig;
import CyreTra.sdk.callback.ResultCallback;
import CyreTra.sdk.callback.ResultHolder;
import app.sdk.platform.AppContextHolder;
import app.sdk.platform.PluginInfo;

@RunWith(RobolectricTestRunner.class)
public class AgentManagerTest {

    /**
     * Recorded answers, in the order they arrive; a new list is made for each test.
     */
    private final List<String> answers = new ArrayList<String>();
    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onResult(ResultHolder result) {
            answers.add(result == null ? "none" : "succeed " + result.isSucceed());
        }
    };

    @Test
    public void withNoAgentConfiguredTheCallsAnswerEmpty() {
        // getInstance returns the shared manager, so an agent loaded by another test stays in it.
        // This test asks only about type 1, which no test loads.
        AgentManager agents = AgentManager.getInstance();
        agents.init();
        agents.login(1, callback);
        agents.updateUserInfo(1, callback);
        agents.openWxCustomer("url", "button", callback);
        // No callback has run yet: every answer is posted to the main looper and arrives only when
        // it is idled.
        assertTrue(answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("none", "none", "none"), answers);
        // With no agent of type 1, the manager is not initialised for it and has no login result.
        assertFalse(agents.isInited(1));
        assertNull(agents.getLoginResult(1));

        // the other app is not installed: the fallback page opens
        agents.launchPage(3, "user", "page/path");
        // The fallback intent carries the page path as its data.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("page/path", page.getDataString());
    }

    @Test
    public void theWxAppIdReachesWaitingAndLaterCallbacks() {
        final List<String> ids = new ArrayList<String>();
        RemoteConfig config = new RemoteConfig() {
            @Override
            public void onResult(String value) {
                ids.add(value);
            }
        };
        // A fresh manager rather than the shared one, so no wx app id from another test is
        // present. Registering before any id is set delivers nothing. Setting wx1 reaches the
        // waiting callback. Registering again delivers wx1 at once, and setting wx2 reaches
        // neither registration.
        AgentManager agents = new AgentManager();
        agents.registerWxConfigCallback(config);
        assertTrue(ids.isEmpty());
        agents.setWxAppid("wx1");
        agents.registerWxConfigCallback(config);
        agents.setWxAppid("wx2");
        assertEquals(Arrays.asList("wx1", "wx1"), ids);
    }

    @Test
    public void aLoadedAgentAnswersLoginShareAndUserInfo() throws Exception {
        AgentManager agents = AgentManager.getInstance();
        // loadAgent is private and is called by reflection with TestAgent's class name.
        Method load = AgentManager.class.getDeclaredMethod("loadAgent", String.class);
        load.setAccessible(true);
        load.invoke(agents, TestAgent.class.getName());
        // Idling lets the loaded agent finish starting; it then counts as initialised under its
        // type, 7.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agents.isInited(7));

        agents.login(7, callback);
        HashMap<String, String> params = new HashMap<String, String>();
        // share must hand this same map object to the agent, which assertSame checks.
        params.put("", "7");
        agents.share(params);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the login answers the callback, with the agent's successful result; share sends no
        // answer.
        assertEquals(Arrays.asList("succeed true"), answers);
        assertSame(params, TestAgent.shared);
        // The login result is the user map of the PluginInfo that the agent returned.
        assertEquals("o1", agents.getLoginResult(7).get("openid"));
    }

    /**
     * A public static nested class, so code outside the test can create it from its name. It
     * reports type 7 and is enabled, supported and ready. registerListener hands its listener a
     * successful PluginInfo at once, and share keeps the map it is given.
     */
    public static class TestAgent extends PlatformAdapter {
        /**
         * Static, so the test can read it without access to the instance the manager created.
         */
        static HashMap<String, String> shared;

        public int getType() {
            return 7;
        }

        public void initSdk() {
        }

        public PluginInfo getPluginConfig() {
            return null;
        }

        public void share(HashMap<String, String> config, AppContextHolder cb) {
            shared = config;
        }

        public void handlePermissionResult(int requestCode, String[] permissions, String errTips, String okTips, AppContextHolder cb) {
        }

        public void registerListener(AppContextHolder listener) {
            // Answers synchronously, with the same user map that getAdInfo builds each time.
            listener.onResult(getAdInfo());
        }

        public void handleActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        }

        public boolean isEnabled() {
            return true;
        }

        public boolean isSupported() {
            return true;
        }

        public boolean isReady() {
            return true;
        }

        public void updateUserInfo(AppContextHolder listener) {
        }

        public void showAd(AppContextHolder args, int type) {
        }

        public PluginInfo getAdInfo() {
            HashMap<String, String> user = new HashMap<String, String>();
            user.put("openid", "o1");
            return new PluginInfo(true, user);
        }
    }
}
