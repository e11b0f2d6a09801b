package ads.core.channel.vivo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.AdEvents;
import ads.AdTest;
import ads.core.base.model.AdRequest;
import ads.core.base.model.ShowParams;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest extends AdTest {

    private AdEvents play(long watchMs) {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdEvents events = AdEvents.listen("777");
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(watchMs));
        AdEvents.clickClose((ViewGroup) activity.findViewById(android.R.id.content));
        return events;
    }

    @Test
    public void grantsTheRewardOnlyAfterTheVideoVerifiedIt() {
        assertEquals(Arrays.asList("loaded", "end", "show", "close rewarded"),
                play(UnifiedVivoRewardVideoAd.VIDEO_MS).events);
    }

    @Test
    public void closingEarlyFailsTheShowWithoutReward() {
        assertEquals(Arrays.asList("loaded", "end", "show", "error ", "close"), play(1000).events);
    }
}
