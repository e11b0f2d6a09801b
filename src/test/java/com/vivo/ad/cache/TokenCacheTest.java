/*
 * Checks that when no token is cached, the token cache makes an all-digit token and stamps the
 * current time in the given preferences, which are read back afterwards.
 */
package com.vivo.ad.cache;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenCacheTest {

    @Test
    public void aMissMakesANumericTokenAndStampsIt() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("tokens", Context.MODE_PRIVATE);
        // Taken before the call, so the stamp written during getToken must be at least this value.
        long before = System.currentTimeMillis();
        String token = TokenCache.getToken(app, prefs);
        // The token is the failure message, so a token that is not all digits shows up in the
        // report.
        assertTrue(token, token.matches("[0-9]+"));
        // token and time share the one hidden key (""); the time is written last
        assertTrue(prefs.getLong("", 0) >= before);
    }
}
