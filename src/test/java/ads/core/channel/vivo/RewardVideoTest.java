/*
 * Tests the rewarded video flow from load to close. @Before loads and shows an ad, builds the
 * RewardVideoActivity that showAd started, and pulls out the screen, its VideoView and that view's
 * shadow. Setting a 15 s duration and calling the prepared listener starts playback. playTo then
 * moves the position forward by seeking and idling the looper one second at a time. The tests
 * check four things: the reward comes only after completion, closing early asks for confirmation
 * and fails the show, a stalled video fails it, and a failed load leaves the ad not ready.
 */
package ads.core.channel.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.vivo.mobilead.unified.base.view.reward.RewardVideoActivity;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import ads.AdEvents;
import ads.AdTest;
import ads.core.base.model.AdRequest;
import ads.core.base.model.ShowParams;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest extends AdTest {
    private AdEvents events;
    private Activity host;
    private RewardVideoView screen;
    private VideoView player;
    private ShadowVideoView video;

    // loads and shows the ad: the SDK's screen opens in its own activity and starts the placeholder's video
    @Before
    public void show() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        events = AdEvents.listen("777");
        AdRequest request = new AdRequest(5, AdEvents.params("777"));
        AdSlot agent = new AdSlot();
        agent.loadAd(request);
        shadowOf(Looper.getMainLooper()).idle();
        agent.showAd(request, new ShowParams() {
            @Override
            public Activity getActivity() {
                return activity;
            }
        });
        // showAd starts an activity by intent. getNextStartedActivity returns that intent, so the
        // activity can be built and set up here.
        host = Robolectric.buildActivity(RewardVideoActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        screen = (RewardVideoView) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        player = (VideoView) ((ViewGroup) screen.videoView.getNativeView()).getChildAt(0);
        video = shadowOf(player);
        video.setDuration(15000);
        // Calling the prepared listener directly is what starts playback in this test.
        video.getOnPreparedListener().onPrepared(null);
    }

    // plays the video up to a position, a second a tick
    private void playTo(int ms) {
        // Each step seeks one second further and then idles one second, so the screen sees the
        // position grow every tick. playTo(15000) takes 15 steps.
        for (int position = 1000; position <= ms; position += 1000) {
            player.seekTo(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void grantsTheRewardOnlyAfterTheVideoVerifiedIt() {
        playTo(15000);
        video.getOnCompletionListener().onCompletion(null);
        // the end's tap
        screen.handleEndAction();
        assertEquals(Arrays.asList("loaded", "end", "show", "close rewarded"), events.events);
        assertTrue(host.isFinishing());
    }

    @Test
    public void closingEarlyFailsTheShowWithoutReward() {
        playTo(12000);
        // the close button (its action name is hidden, so the screen is told directly) asks first
        screen.onCloseClicked();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The dialog's first button confirms the close, so the show reports an error and then
        // closes without reward.
        buttons.getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "end", "show", "error ", "close"), events.events);
        assertTrue(host.isFinishing());
    }

    @Test
    public void anAdThatFailedToLoadIsNotReady() {
        AdSlot agent = new AdSlot();
        // no position id: the load fails
        agent.loadAd(new AdRequest(6, AdEvents.params("")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(agent.isAdReady());
    }

    @Test
    public void aVideoThatDoesNotAdvanceFailsTheShow() {
        // Without playTo the position never moves. After 5 s the screen reports error 40221 and
        // closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("loaded", "end", "show", "error 40221", "close"), events.events);
    }
}
