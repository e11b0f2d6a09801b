/*
 * Shows one SDK page chosen by class name. createIntent packs the name and a parameter map, and
 * onCreate builds the page by reflection through its (Activity, Map) constructor. The activity
 * then passes its resume, pause, destroy, back-key and permission callbacks on to the page. If the
 * page cannot be built, the activity finishes at once and page stays null, which is why each later
 * forward checks for null.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.unionsdk.utils.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

// The activity that hosts the SDK's pages: the page class and its parameters come with the intent.
public class PageHostActivity extends Activity {
    public static final String EXTRA_PAGE = "page";
    public static final String EXTRA_PARAMS = "params";

    private BasePage page;

    public static Intent createIntent(Context context, String pageClass, HashMap params) {
        Intent intent = new Intent(context, PageHostActivity.class);
        intent.putExtra(EXTRA_PAGE, pageClass);
        // A null map is replaced by an empty one, so the page always gets a map.
        intent.putExtra(EXTRA_PARAMS, params == null ? new HashMap() : params);
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pageClass = getIntent().getStringExtra(EXTRA_PAGE);
        Serializable extra = getIntent().getSerializableExtra(EXTRA_PARAMS);
        // A missing extra, or one that is not a map, gives the page an empty map.
        Map params = extra instanceof Map ? (Map) extra : new HashMap();
        try {
            // The class must extend BasePage and have a public (Activity, Map) constructor; a null
            // name, an unknown class, a missing constructor or a wrong type all end in the catch.
            page = (BasePage) Class.forName(pageClass).getConstructor(Activity.class, Map.class).newInstance(this, params);
        } catch (Exception e) {
            Logger.e("PageHostActivity", "no page " + pageClass, e);
            finish();
            return;
        }
        page.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page != null) {
            page.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (page != null) {
            page.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The page tears down before the activity's own teardown runs.
        if (page != null) {
            page.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (page == null || !page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (page != null) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
