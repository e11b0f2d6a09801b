package com.ex.wtdr.vivo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.oh.tracking.TrackingManager;
import com.torletor.agent.AgentManager;

import CyreTra.ad.plugin.base.AdPlugin;
import app.ad.impl.core.AdManager;
import app.plugin.lifecycle.PluginManager;

/**
 * The game's activity: loads the game library and shows a placeholder where the game draws.
 * It forwards its lifecycle to the plugin extensions, the platform agents and the trackers.
 */
public class GameActivity extends Activity {

    static {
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
        AgentManager.getInstance().activityOnCreate(this);
        TrackingManager.getInstance().activityOnCreate(this);
        for (AdPlugin adapter : AdManager.getInstance().getAdapters()) {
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
        PluginManager.getInstance().activityOnResume(this);
        AgentManager.getInstance().activityOnResume(this);
        TrackingManager.getInstance().activityOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluginManager.getInstance().activityOnPause(this);
        AgentManager.getInstance().activityOnPause(this);
        TrackingManager.getInstance().activityOnPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AgentManager.getInstance().activityOnStop(this);
    }

    @Override
    public void onBackPressed() {
        for (AdPlugin adapter : AdManager.getInstance().getAdapters()) {
            if (adapter.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AgentManager.getInstance().activityOnDestroy(this);
        TrackingManager.getInstance().activityOnDestroy(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AgentManager.getInstance().activityOnSaveInstanceState(this, outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AgentManager.getInstance().activityOnNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AgentManager.getInstance().activityOnActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AgentManager.getInstance().activityOnConfigurationChanged(this, newConfig);
    }
}
