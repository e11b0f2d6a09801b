package com.ex.wtdr.vivo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.oh.tracking.TrackingManager;

/**
 * The game's activity: loads the game library and shows a placeholder where the game draws.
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
        TrackingManager.getInstance().activityOnCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackingManager.getInstance().activityOnResume(this);
    }

    @Override
    protected void onPause() {
        TrackingManager.getInstance().activityOnPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        TrackingManager.getInstance().activityOnDestroy(this);
        super.onDestroy();
    }
}
