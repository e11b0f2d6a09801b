/*
 * Loads one splash ad through the vivo unified splash SDK and sends each lifecycle event either to
 * an AdSlot or, when there is no usable slot, to static AdSlot.report calls keyed by the position
 * id. loadSplash is the entry point. It may hold back the very first request until three seconds
 * after initialization, and then fetchSplashAD builds the request and installs a listener whose
 * callbacks drive openAd and closeAd. Views loaded for a slot are kept in a sparse array by slot
 * id so that openSplash can show them later. Slot-less views go straight into the shared container
 * obtained from AdManager. All state lives in instance fields that the listener callbacks change
 * as events arrive.
 */
package ads.channel.channel.common;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import app.ads.init.AdInitializer;
import app.ad.core.model.AdLoadListener;
import ads.core.unit.base.AdManager;
import ads.channel.common.core.AdSlot;
import ads.channel.core.common.screen.ScreenUtils;
import ads.channel.core.common.util.Logger3;
import app.pelrevo.MainThread;
import app.image.loader.ActivityHolder;
import ads.channel.core.core.view.AdInflater;

/**
 * State is kept per instance, so openSplash only finds views loaded through loadSplash on the same
 * instance.
 */
public class AdRequest {
    private static final String TAG = null;
    /**
     * The first loadSplash call clears this flag, so the startup delay check runs at most once per
     * instance, even when that first call loads at once.
     */
    private boolean isFirstTime = true;
    /**
     * Loaded splash views keyed by slot id. onAdReady fills it for slots with an id, openSplash
     * reads it, and closeAd removes the entry.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<>();
    /**
     * View for the slot-less path. onAdReady sets it and openAd adds it to the container; after
     * closeAd it is always null.
     */
    private View mAdView;
    /**
     * Replaced on every fetch, so only the most recent request's ad object is referenced here.
     */
    private UnifiedVivoSplashAd vivoSplashAd;

    public void onPause() {}

    public void onResume() {}

    public void clearTimeOutAd(AdSlot slot) {}

    /**
     * Tears down after a timeout, a skip or a failure. The slot path drops the stored view for
     * that id and resets the slot. Both paths then clear the shared container, which removes the
     * placeholder or the ad, and leave mAdView null.
     */
    private void closeAd(String posId, AdSlot slot) {
        Logger3.log(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 193), u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 221));
        // Slots without an id (-1) are reported directly instead of through the slot.
        if (slot == null || slot.getId() == -1) {
            AdSlot.report(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 2), AdSlot.AppStore.CLOSED, posId);
        } else {
            View view = this.mAdViewArray.get(slot.getId());
            this.mAdView = view;
            // With the entry gone, a later openSplash for this id reports a show failure until a
            // new load succeeds.
            this.mAdViewArray.remove(slot.getId());
            slot.reset();
        }
        AdManager.getInstance().getContainer(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 201)).removeAllViews();
        this.mAdView = null;
    }

    /**
     * The Activity is read from ActivityHolder when the fetch actually runs, so with a delay it is
     * the activity current when the runnable fires, not when this method was called.
     */
    public void loadSplash(final String posId, final AdSlot slot, final AdLoadListener callback) {
        if (this.isFirstTime) {
            Logger3.log(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 84), u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 151));
            this.isFirstTime = false;
            // Milliseconds since initialization. For example, init 1200 ms ago gives 1200, so the
            // fetch is posted 3000 - 1200 = 1800 ms later and lands 3000 ms after init. Values of
            // zero or less, and values of 3000 or more, load immediately.
            long currentTimeMillis = System.currentTimeMillis() - AdInitializer.getInstance().getInitTime();
            // Delay the first load when initialization happened only just before.
            if (currentTimeMillis < 3000L && currentTimeMillis > 0L) {
                MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger3.log(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 183), u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 91));
                        AdRequest.this.fetchSplashAD(ActivityHolder.getInstance().getActivity(), posId, slot, callback);
                    }
                }, 3000L - currentTimeMillis);
                // Returning here keeps the fetch from being issued twice, because the posted
                // runnable performs it.
                return;
            }
        }
        // Reached on every later call and on a first call that needs no delay.
        fetchSplashAD(ActivityHolder.getInstance().getActivity(), posId, slot, callback);
    }

    /**
     * Builds and issues one SDK request for posId and wires every listener callback back into this
     * instance.
     */
    private void fetchSplashAD(final Activity activity, final String posId, final AdSlot slot, final AdLoadListener callback) {
        View loadingView;
        // A slot-less request shows a full-size placeholder from AdInflater in the container until
        // openAd or closeAd clears it.
        if (slot == null || slot.getId() == -1) {
            loadingView = AdInflater.getInstance().inflate(activity, AdInflater.getInstance().getLayoutId());
            AdManager.getInstance().getContainer(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 241)).addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Logger3.log(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 238), u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 88) + (slot == null ? null : Integer.valueOf(slot.getId())));
        AdParams.Builder builder = new AdParams.Builder(posId);
        // The fetch timeout handed to the SDK is 3000, the same figure as the startup window in
        // loadSplash.
        builder.setFetchTimeout(3000);
        // Orientation value 2 is passed when ScreenUtils reports the activity as not portrait, and
        // 1 otherwise.
        if (!ScreenUtils.isPortrait(activity)) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }
        // Every callback repeats the same null-or-minus-one test, so a slot whose id is -1 is
        // treated exactly like a missing slot throughout.
        this.vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {

            @Override
            public void onAdClick() {
                Logger3.log(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 249), u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 144));
                if (slot == null || slot.getId() == -1) {
                    AdSlot.report(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 46), AdSlot.AppStore.CLICKED, posId);
                } else {
                    slot.onClick();
                }
            }

            @Override
            public void onAdReady(View view) {
                Logger3.log(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 140), u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 110));
                // A slot-less ad is shown at once with a null callback. That sends openAd down its
                // container branch, which reads the mAdView set just above.
                if (slot == null || slot.getId() == -1) {
                    AdRequest.this.mAdView = view;
                    AdSlot.report(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 141), AdSlot.AppStore.LOADED, posId);
                    AdRequest.this.openAd(view, slot, null);
                } else {
                    // The view is stored before slot.onLoaded runs, so an openSplash called from
                    // inside onLoaded already finds it.
                    AdRequest.this.mAdViewArray.put(slot.getId(), view);
                    slot.onLoaded();
                    // With a non-null callback the view goes to callback.showAd. With a null one,
                    // openAd falls back to adding mAdView to the container instead.
                    AdRequest.this.openAd(view, slot, callback);
                }
            }

            @Override
            public void onAdTimeOver() {
                Logger3.log(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 252), u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 138));
                // A slot-less timeout reports two events, DISMISSED and then FINISHED, in that
                // order. A slot gets a single onClosed.
                if (slot == null || slot.getId() == -1) {
                    AdSlot.report(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 250), AdSlot.AppStore.DISMISSED, posId);
                    AdSlot.report(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 55), AdSlot.AppStore.FINISHED, posId);
                } else {
                    slot.onClosed();
                }
                // closeAd runs after the report or the slot notification in both branches.
                AdRequest.this.closeAd(posId, slot);
            }

            @Override
            public void onAdSkip() {
                Logger3.log(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 241), u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 237));
                if (slot == null || slot.getId() == -1) {
                    AdSlot.report(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 232), AdSlot.AppStore.DISMISSED, posId);
                    AdSlot.report(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 21), AdSlot.AppStore.FINISHED, posId);
                } else {
                    slot.onClosed();
                }
                AdRequest.this.closeAd(posId, slot);
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                Logger3.log(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 196), u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 150) + error.getCode() + u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 63) + error.getMsg());
                // slot.onLoadFailed receives an empty second argument and the error code as a
                // string, so code 5 becomes "5", with the message last.
                if (slot == null || slot.getId() == -1) {
                    AdSlot.report(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 7), AdSlot.AppStore.FAILED, posId);
                } else {
                    slot.onLoadFailed(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 126), "", error.getCode() + "", error.getMsg());
                }
                // A failure also clears the container, which removes the placeholder inflated in
                // fetchSplashAD.
                AdRequest.this.closeAd(posId, slot);
            }

            @Override
            public void onAdShow() {
                Logger3.log(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 94), u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 233));
                if (slot == null || slot.getId() == -1) {
                    AdSlot.report(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 205), AdSlot.AppStore.SHOWN, posId);
                } else {
                    slot.onShow();
                }
            }
        }, builder.build());
        // Results arrive only through the listener above, and fetchSplashAD itself returns
        // nothing.
        this.vivoSplashAd.loadAd();
    }

    /**
     * Always empties the container first, removing the placeholder or any earlier ad. If the slot
     * or the callback is null, it adds mAdView at full size rather than the view argument, and
     * only logs when mAdView is null. Otherwise the view is handed to callback.showAd and nothing
     * is added here.
     */
    private void openAd(View view, AdSlot slot, AdLoadListener callback) {
        Logger3.logInfo(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 247), u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 203) + (slot == null ? null : Integer.valueOf(slot.getId())));
        AdManager.getInstance().getContainer(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 80)).removeAllViews();
        if (slot == null || callback == null) {
            View adView = this.mAdView;
            if (adView != null) {
                // An addView failure, such as a view that already has a parent, is printed and
                // swallowed so the SDK callback does not throw.
                try {
                    AdManager.getInstance().getContainer(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 193)).addView(this.mAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Logger3.logInfo(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 92), u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 120));
            }
        } else {
            callback.showAd(view, u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 101));
        }
    }

    /**
     * Shows a view loaded earlier for this slot id, and slot must not be null because its id is
     * read first. If there is no entry, because nothing has loaded yet or closeAd already removed
     * it, onShowFailed is called with empty third and fourth arguments.
     */
    public void openSplash(AdSlot slot, AdLoadListener callback) {
        View view = this.mAdViewArray.get(slot.getId());
        if (view != null) {
            openAd(view, slot, callback);
        } else {
            slot.onShowFailed(u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 11), u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 129), "", "");
        }
    }
}
