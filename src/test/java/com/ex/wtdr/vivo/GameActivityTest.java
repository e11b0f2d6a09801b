/*
 * Starts the game the way the manifest describes and checks what that leaves behind. Robolectric
 * creates the manifest's Application, which must be a GameApplication. The game activity then
 * registers both the application and itself with AppContextHolder, and its content shows a first
 * child reading "Game surface". The second test rotates the activity and expects the same
 * instance, both in the controller and in the holder.
 */
package com.ex.wtdr.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.sdk.common.context.holder.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void startsTheGameFromTheManifest() {
        // Robolectric builds the Application class named in the manifest, so this checks the
        // manifest's wiring.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

        assertSame(RuntimeEnvironment.getApplication(), AppContextHolder.getInstance().getApplication());
        assertSame(activity, AppContextHolder.getInstance().getActivity());
        // android.R.id.content is the frame that holds the views set as the activity's content.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("Game surface", ((TextView) content.getChildAt(0)).getText().toString());
    }

    // The game handles a rotation itself: its activity is not rebuilt.
    @Test
    public void aRotationKeepsTheGame() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        Configuration rotated = new Configuration(game.getResources().getConfiguration());
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange in Robolectric keeps the activity when the manifest declares that it
        // handles the change itself, and recreates it otherwise.
        controller.configurationChange(rotated);

        assertSame(game, controller.get());
        // The holder still points at the original activity, so nothing re-registered a new one.
        assertSame(game, AppContextHolder.getInstance().getActivity());
    }
}
