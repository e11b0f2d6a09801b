/*
 * Exercises RewardVideoView's reward, close, stall and show-check paths by calling its
 * playerListener directly. Before each test, a template with one VirtualVideoView inside a Host
 * container is wrapped in a TemplateModel, and both listeners record every callback name into
 * events. An AdItem then sets a reward time of 15, a close percentage of 80 and a stall check
 * interval of 5, and bindAd plus onVideoPrepared start playback. Each test feeds in progress,
 * completion or start calls and compares the ordered events list, so the order of the callbacks is
 * part of what is checked.
 */
package com.vivo.mobilead.unified.base.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.mobilead.model.TemplateModel;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.virtual.widget.VirtualVideoView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoViewTest {
    /**
     * Callback names in the order they arrive; JUnit creates a new test instance for each test, so
     * every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<String>();
    private Activity activity;
    private VafContext vaf;
    private RewardVideoView view;
    private AdItem item;

    /**
     * Minimal IContainer, so TemplateModel and EventData can get the virtual root from a real
     * Android view.
     */
    static class Host extends FrameLayout implements IContainer {
        final ViewBase root;

        Host(Context context, ViewBase root) {
            super(context);
            this.root = root;
        }

        public ViewBase getVirtualView() {
            return root;
        }
    }

    @Before
    public void bindAVideoAd() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        vaf = new VafContext(activity);
        // every node name is hidden (""): each look-up finds the first node named "", here the video
        ViewBase root = new ViewBase(vaf, "root");
        VirtualVideoView video = new VirtualVideoView(vaf, "");
        video.setSrc("file:///ad.mp4");
        root.addChild(video);
        view = new RewardVideoView(activity, new TemplateModel(new Host(activity, root), vaf), 0);
        view.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            public void onAdReady() { events.add("ready"); }
            public void onAdFailed(VivoAdError error) { events.add("failed"); }
            public void onAdClick() { events.add("click"); }
            public void onAdShow() { events.add("show"); }
            public void onAdClose() { events.add("close"); }
            public void onRewardVerify() { events.add("reward"); }
        });
        view.setMediaListener(new MediaListener() {
            public void onVideoCached() { }
            public void onVideoStart() { events.add("start"); }
            public void onVideoError(VivoAdError error) { events.add("error " + error.getCode()); }
            public void onVideoPlay() { events.add("play"); }
            public void onVideoPause() { events.add("pause"); }
            public void onVideoCompletion() { events.add("done"); }
        });
        // With a rewardTime of 15, the tests expect the reward from 15000 ms of progress. The
        // stall test's five repeated progress calls match stuckCheckInterval 5.
        item = new AdItem(new JSONObject("{'video':{'videoUrl':'file:///ad.mp4'},'material':{'rewardTime':15,"
                + "'closeShowPercent':80,'stuckCheckInterval':5,'videoControlsVisible':true}}"));
        view.bindAd(item, null, "src", 1, 1);
        // Attaching the view to the activity lets the close paths end it; the tests check
        // activity.isFinishing afterwards.
        activity.setContentView(view);
        // The test plays the player's part here: prepared now, and the later progress, completion
        // and start calls go through this same playerListener.
        view.playerListener.onVideoPrepared();
    }

    @Test
    public void rewardAfterRewardTimeThenTheEndCloses() {
        // bindAd starts the video: show and start reach the listeners
        assertEquals("[start, play, show]", events.toString());
        // 10 s of 30 s comes before the 15 s reward time, so no reward yet. 15000 reaches it, and
        // the extra call at 16000 shows the reward is recorded once, since the expected list holds
        // a single reward.
        view.playerListener.onVideoProgress(10000, 30000);
        assertFalse(events.contains("reward"));
        view.playerListener.onVideoProgress(15000, 30000);
        view.playerListener.onVideoProgress(16000, 30000);
        view.playerListener.onVideoCompletion();
        assertEquals("[start, play, show, reward, done]", events.toString());

        // a tap on a template node: the actions are hidden (""), so every action reads as a click
        ViewBase node = new ViewBase(vaf, "");
        node.setAction("", null);
        // EventData pairs the tapped node with a Host container and a plain layout, which is the
        // shape process receives from a template tap.
        EventData data = new EventData(node, new Host(activity, node), new LinearLayout(activity));
        assertTrue(view.process(data));
        assertTrue(events.contains("click"));

        // After the end page, its end action sends close last and finishes the activity.
        view.handleEndAction();
        assertEquals("close", events.get(events.size() - 1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingBeforeTheRewardAsksAndTheDialogsCloseEndsTheAd() {
        // near the end the close shows; the reward (at 15 s) is not yet due
        view.playerListener.onVideoProgress(14000, 16000);
        // Closing before the reward pauses the video (pause appears in events) and opens a
        // confirmation dialog instead of closing at once.
        view.onCloseClicked();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("[start, play, show, pause]", events.toString());
        // its first button: 501, close without the reward
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(0).performClick();
        assertEquals("close", events.get(events.size() - 1));
        assertFalse(events.contains("reward"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStalledVideoEndsWithAnError() {
        // Five progress calls stuck at 500 ms end playback with error 40221 and no reward; the
        // assertion message prints events if it fails.
        for (int i = 0; i < 5; i++) {
            view.playerListener.onVideoProgress(500, 30000);
        }
        assertTrue(events.toString(), events.contains("error 40221"));
        assertFalse(events.contains("reward"));
    }

    @Test
    public void aSecondPlaybackStartStopsTheEarlierShowCheck() throws Exception {
        // bindAd started the video once: its show check polls until the position moves
        Field field = RewardVideoView.class.getDeclaredField("checkExecutor");
        field.setAccessible(true);
        ScheduledExecutorService first = (ScheduledExecutorService) field.get(view);
        // The second start must shut down the executor the first start created, so the earlier
        // show check stops polling. stopPlayback then ends playback before the test finishes.
        view.playerListener.onVideoStart();
        assertTrue(first.isShutdown());
        view.stopPlayback();
    }
}
