/*
 * Hosts the game: the native library loads once when the class is first used, and the screen shows
 * only a centered text where the game draws. Each lifecycle callback first lets Activity do its
 * own work and then fans the event out, in a fixed order, to the plugin manager, every AdManager
 * module and every TrackerService the service locator returns, the agent manager, the ad adapters
 * and the push event manager, though each callback reaches only some of these. A back press goes
 * to the ad adapters first and falls through to the default only when none of them consumes it.
 */
package com.ex.wtdr.vivo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.torletor.agent.AgentManager;

import CyreTra.ad.plugin.base.AdPlugin;
import analytics.agent.PushEventManager;
import app.analytics.util.crypto.agent.service.TrackerService;
import app.pay.core.impl.sdk.config.AdManager;
import app.plugin.lifecycle.PluginManager;
import core.runtime.support.util.registry.ServiceLocator;

/**
 * The game's activity: loads the game library and shows a placeholder where the game draws.
 * It forwards its lifecycle to the plugin extensions, the platform agents and the trackers.
 */
public class GameActivity extends Activity {

    static {
        // Runs in a static initializer, so a missing libgame.so for the device's ABI throws
        // UnsatisfiedLinkError and the class fails to load.
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView surface = new TextView(this);
        surface.setGravity(Gravity.CENTER);
        surface.setText(R.string.game_surface);
        setContentView(surface);
        PluginManager.getInstance().activityOnCreate(this);
        // The modules are fetched anew from the service locator in each callback rather than kept
        // in a field.
        for (AdManager module : ServiceLocator.getAll(AdManager.class)) {
            module.onActivityCreate(this);
        }
        AgentManager.getInstance().activityOnCreate(this);
        for (TrackerService tracker : ServiceLocator.getAll(TrackerService.class)) {
            tracker.activityOnCreate(this);
        }
        // This fully qualified AdManager is a different class from the imported one that the
        // ServiceLocator loops use.
        for (AdPlugin adapter : app.ad.impl.core.AdManager.getInstance().getAdapters()) {
            adapter.init(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AgentManager.getInstance().activityonStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AgentManager.getInstance().activityOnRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause reach the same receivers in the same order; they differ only at the
        // push event manager, told of a resume for all but a pause of this activity.
        PluginManager.getInstance().activityOnResume(this);
        for (AdManager module : ServiceLocator.getAll(AdManager.class)) {
            module.onActivityResume(this);
        }
        AgentManager.getInstance().activityOnResume(this);
        for (TrackerService tracker : ServiceLocator.getAll(TrackerService.class)) {
            tracker.activityOnResume(this);
        }
        PushEventManager.getInstance().onActivityResumeAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluginManager.getInstance().activityOnPause(this);
        for (AdManager module : ServiceLocator.getAll(AdManager.class)) {
            module.onActivityPause(this);
        }
        AgentManager.getInstance().activityOnPause(this);
        for (TrackerService tracker : ServiceLocator.getAll(TrackerService.class)) {
            tracker.activityOnPause(this);
        }
        PushEventManager.getInstance().onActivityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AgentManager.getInstance().activityOnStop(this);
    }

    @Override
    public void onBackPressed() {
        for (AdPlugin adapter : app.ad.impl.core.AdManager.getInstance().getAdapters()) {
            // The first adapter that returns true consumes the press: later adapters aren't asked
            // and the activity stays open.
            if (adapter.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Only the agent manager and the trackers are told of destruction; the plugin manager and
        // the modules are not called here.
        super.onDestroy();
        AgentManager.getInstance().activityOnDestroy(this);
        for (TrackerService tracker : ServiceLocator.getAll(TrackerService.class)) {
            tracker.activityOnDestroy(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The agent manager gets the same Bundle the system keeps, after Activity has written its
        // view state into it.
        AgentManager.getInstance().activityOnSaveInstanceState(this, outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent isn't passed to setIntent, so getIntent still returns the one that
        // started the activity.
        AgentManager.getInstance().activityOnNewIntent(this, intent);
        for (AdManager module : ServiceLocator.getAll(AdManager.class)) {
            module.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the agent manager and all modules whatever its request code; no
        // filtering on the code happens here.
        AgentManager.getInstance().activityOnActivityResult(this, requestCode, resultCode, data);
        for (AdManager module : ServiceLocator.getAll(AdManager.class)) {
            module.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the agent manager hears of configuration changes, and these arrive only for changes
        // the manifest declares as handled.
        AgentManager.getInstance().activityOnConfigurationChanged(this, newConfig);
    }
}
