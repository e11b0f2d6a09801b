/*
 * Robolectric tests for the native ad views: the AdRequest2 and NativeAdView templates, the
 * StringDecoder3 JSON-template view, LoadingView's label size, and image reuse between ads. Each
 * ad comes from an AdRequest whose params carry a template id and a 500 ms mark delay. The ad is
 * shown in a real activity's content view through the where ShowRequest and checked by view ids
 * and by the events an AdEvents listener records. The main looper is advanced by hand, so delayed
 * steps such as the ad mark appearing run only when a test asks.
 */
package ad.nativeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.wtdr.vivo.R;
import com.media.MediaContainer;
import com.ratioview.AspectRatioFrameLayout;
import com.welvatia.LoadingView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ads.AdEvents;
import app.ads.BannerParams;
import app.ads.core.ad.nativeview.StringDecoder3;
import app.ads.core.app.AdFactory;
import app.ads.core.request.AdRequest;
import app.ads.core.util.ShowRequest;

@RunWith(RobolectricTestRunner.class)
public class BannerViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
    private final ShowRequest where = new ShowRequest() {
        @Override
        public Activity getActivity() {
            return activity;
        }
    };
    // The banner view asks for the window service by a hidden name, which is "" at run time.
    private final Context context = new ContextWrapper(activity) {
        @Override
        public Object getSystemService(String name) {
            return super.getSystemService(name.isEmpty() ? Context.WINDOW_SERVICE : name);
        }
    };

    /**
     * Builds a request from a template id plus a 500 ms mark delay. The banner test idles 600 ms
     * so that this delay has passed.
     */
    private static AdRequest request(int id, String template) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(AdRequest.KEY_TEMPLATE, template);
        params.put(AdRequest.KEY_MARK_DELAY, "500");
        return new AdRequest(id, params);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void bannerPicksItsLayoutFitsTheImageAndDelaysTheAdMark() {
        // The listener is registered under id 5, the request's id, so show, click and close reach
        // it.
        AdEvents events = AdEvents.listen("", 5);
        BannerParams ad = new BannerParams(request(5, "1"), "Title", "Desc", "Open", null);
        // A 400x200 snapshot gives the image frame an aspect ratio of 400 / 200 = 2, which is
        // checked below.
        ad.setSnapshot(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        AdRequest2 view = new AdRequest2(context, ad);
        view.show(where);
        assertEquals(view, content.getChildAt(0));
        assertEquals("Title", text(view, R.id.doo));
        assertEquals("Open", text(view, R.id.ql_));
        assertEquals(2f, ((AspectRatioFrameLayout) view.findViewById(R.id.jyg)).getAspectRatio(), 0.01f);
        assertNotNull(view.findViewById(R.id.g7d));
        assertTrue(view.animator.isRunning());
        // The mark starts invisible. Idling 600 ms passes the 500 ms delay, and then it is
        // visible.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.api).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, view.findViewById(R.id.api).getVisibility());
        view.findViewById(R.id.ql_).performClick();
        // The action view's click records a click. The close view's click takes the banner out of
        // content and records close.
        view.findViewById(R.id.fmf).performClick();
        assertEquals(0, content.getChildCount());
        assertEquals(Arrays.asList("show", "click", "close"), events.events);
    }

    @Test
    public void nativeViewShowsItsTextsOrOnlyACloseButton() {
        AdEvents events = AdEvents.listen("", 6);
        NativeAdView view = new NativeAdView(activity, new AdFactory(request(6, "2"), "Title", "Desc", "Open", null));
        view.show(where);
        assertEquals("Title", text(view, R.id.kv_));
        assertEquals("Desc", text(view, R.id.r51));
        assertEquals("Open", text(view, R.id.ql_));
        view.findViewById(R.id.ql_).performClick();

        // Template 9 builds no kv_ view. After the snapshot arrives, it puts the g7d view inside
        // the media container.
        NativeAdView closeOnly = new NativeAdView(activity, new AdFactory(request(7, "9"), "Title", "", "", null));
        closeOnly.onSnapshot(Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888));
        assertNull(closeOnly.findViewById(R.id.kv_));
        assertTrue(closeOnly.mediaContainer.findViewById(R.id.g7d) instanceof View);
        // Only id 6 has a listener, so closeOnly's request (id 7) adds nothing, and the list holds
        // just the first view's show, click and close.
        view.closeButton.performClick();
        assertEquals(Arrays.asList("show", "click", "close"), events.events);
    }

    // Style 9 draws only a close button and the ad's icon: the icon's frame takes the icon's size.
    @Test
    public void closeOnlyStyleShowsTheAdIconAtItsSize() {
        AdFactory ad = new AdFactory(request(10, "9"), "", "", "", null);
        View icon = new View(activity);
        icon.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        ad.setIconView(icon);
        NativeAdView view = new NativeAdView(activity, ad);
        // An exact 480x100 measure followed by layout gives the icon's frame real sizes. Without
        // layout, both getWidth and getHeight would read 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 100);
        View frame = (View) icon.getParent();
        assertEquals(40, frame.getWidth());
        assertEquals(40, frame.getHeight());
    }

    @Test
    public void jsonTemplateShowsItsPartsWithTheAdMarkInTheFrame() {
        AdEvents events = AdEvents.listen("", 8);
        HashMap<String, String> params = new HashMap<String, String>();
        // its keys are hidden, so the size and the rectangles are read under one key: the JSON can't hold both
        params.put("", "{\"\": [{\"\": 10}]}");
        BannerParams ad = new BannerParams(new AdRequest(8, params), "", "", "", null);
        View mark = new View(activity);
        // The icon view set here is expected back as the first child of the row inside the jyg
        // frame.
        ad.setIconView(mark);
        StringDecoder3 view = new StringDecoder3(activity, ad);
        view.show(where);
        assertEquals(view, content.getChildAt(0));
        ViewGroup frame = view.findViewById(R.id.jyg);
        LinearLayout row = (LinearLayout) frame.getChildAt(0);
        assertEquals(mark, row.getChildAt(0));
        // childViews must hold exactly these three views, in this order.
        assertEquals(Arrays.<View>asList(view.findViewById(R.id.ixi), frame, view.findViewById(R.id.ql_)), view.childViews);
        // dismiss takes the view out of content and reports close without any click, so the events
        // are only show and close.
        view.dismiss();
        assertEquals(0, content.getChildCount());
        assertEquals(Arrays.asList("show", "close"), events.events);
    }

    @Test
    public void templateAndStyleRules() {
        AdEvents events = AdEvents.listen("", 9);
        // an unknown template id is reported and drawn as template 3
        AdRequest2 unknown = new AdRequest2(context, new BannerParams(request(9, "99"), "T", "", "", null));
        assertEquals(3, unknown.adType);
        // The fallback is reported through onError before anything is shown.
        assertEquals(Arrays.asList("error "), events.events);
        // templates 10, 12 and 14 hide the ad icon
        AdRequest2 noIcon = new AdRequest2(context, new BannerParams(request(9, "10"), "T", "", "", null));
        assertEquals(View.GONE, noIcon.findViewById(R.id.n88).getVisibility());
        // style 4 puts the call to action in its full-width place
        NativeAdView wide = new NativeAdView(activity, new AdFactory(request(9, "4"), "T", "", "Go", null));
        assertEquals(wide.findViewById(R.id.xdw), wide.actionText);
        assertEquals("Go", wide.actionText.getText().toString());
    }

    // At density 2 the loading button's 9dp label is 18 pixels, not scaled a second time.
    @Test
    @Config(qualifiers = "xhdpi")
    public void loadingButtonLabelIsNineDp() {
        LoadingView loading = new LoadingView(activity);
        assertEquals(18f, loading.getLabel().getTextSize(), 0.01f);
    }

    /**
     * Polls up to 100 times, 20 ms apart (about 2 s), running the main looper each time so a
     * bitmap decoded elsewhere can be delivered. It returns quietly if none arrives.
     */
    private static void waitForImage(NativeAdView view) throws InterruptedException {
        for (int i = 0; i < 100 && view.backgroundBitmap == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // Two ads with the same image: the image the first one released at its dismiss is not handed to the second.
    @Test
    public void anImageReleasedByAnEarlierAdIsNotHandedOnAgain() throws Exception {
        File png = File.createTempFile("adimage", ".png");
        FileOutputStream out = new FileOutputStream(png);
        // A 4x4 PNG in a temp file gives both ads the same file URI to load.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        String url = png.toURI().toString();
        NativeAdView first = new NativeAdView(activity, new AdFactory(request(11, "2"), "T", "", "", url));
        first.addChildView(new View(activity));
        waitForImage(first);
        // Dismissing the first ad releases its bitmap. The second ad loads the same URL and must
        // get a bitmap that has not been recycled.
        first.dismiss();
        NativeAdView second = new NativeAdView(activity, new AdFactory(request(12, "2"), "T", "", "", url));
        second.addChildView(new View(activity));
        waitForImage(second);
        assertFalse(second.backgroundBitmap.isRecycled());
    }
}
