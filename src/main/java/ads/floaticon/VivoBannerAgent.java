/*
 * Keeps two maps keyed by the request's id: the vivo banner object, stored when loading starts,
 * and its view, stored once the network reports it ready. loadBanner has to run first; openBanner
 * only attaches a ready view to the container AdManager gives for the request's show tag. Network
 * callbacks become the request's notify calls. A close from the network and closeBanner both go
 * through clearTimeOutAd, which takes the view off the screen, destroys the banner and forgets
 * both entries.
 */
package ads.floaticon;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import ads.core.unit.base.AdManager;
import ads.sdk.base.util.view.ViewHelper;
import app.ad.core.model.AdLoadListener;
import app.ad.core.model.AdRequest;
import app.pelrevo.LogHelper;
import app.sdk.common.context.holder.AppContextHolder;

/**
 * The vivo banner agent: loads a banner per request, shows it at the bottom of the request's container, closes it.
 */
public class VivoBannerAgent {
    private static final String TAG = "VivoBannerAgent";
    private final SparseArray<UnifiedVivoBannerAd> ads = new SparseArray<UnifiedVivoBannerAd>();
    private final SparseArray<View> views = new SparseArray<View>();

    public void loadBanner(final AdRequest request) {
        AdParams params = new AdParams.Builder(request.getPosId()).build();
        UnifiedVivoBannerAd ad = new UnifiedVivoBannerAd(AppContextHolder.getInstance().getActivity(), params,
                new UnifiedVivoBannerAdListener() {
                    @Override
                    public void onAdReady(View view) {
                        // The ready view is only kept here; it reaches the screen when openBanner
                        // runs.
                        views.put(request.getId(), view);
                        request.notifyLoaded();
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        LogHelper.log(TAG, error.toString());
                        // On failure only the ad object is dropped; no view was stored, so a later
                        // openBanner for this id reports a show failure.
                        ads.remove(request.getId());
                        request.notifyLoadFailed(TAG, "", error.getCode() + "", error.getMsg());
                    }

                    @Override
                    public void onAdClick() {
                        request.notifyClicked();
                    }

                    @Override
                    public void onAdShow() {
                        request.notifyShown();
                    }

                    @Override
                    public void onAdClose() {
                        closeBanner(request);
                    }
                });
        // The ad is stored before loadAd starts, so the remove in an early failure callback isn't
        // undone by this put.
        ads.put(request.getId(), ad);
        ad.loadAd();
    }

    public void openBanner(AdRequest request, AdLoadListener listener) {
        View view = views.get(request.getId());
        FrameLayout container = AdManager.getInstance().getContainer(request.getShowTag());
        // A banner that is still loading or has failed, or a missing current activity
        // (getContainer returns null), ends in a show failure instead of an exception.
        if (view == null || container == null) {
            request.notifyShowFailed(TAG, "", "", "banner not loaded");
            return;
        }
        // A view that already has a parent is left in place, since addView throws for such a view;
        // opening twice therefore adds it once.
        if (view.getParent() == null) {
            container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void closeBanner(AdRequest request) {
        // The close is announced only when a banner was held, so a second close for the same id
        // stays silent.
        if (clearTimeOutAd(request)) {
            request.notifyClosed();
        }
    }

    // Drops the request's banner without telling anyone; true if there was one.
    public boolean clearTimeOutAd(AdRequest request) {
        UnifiedVivoBannerAd ad = ads.get(request.getId());
        if (ad == null) {
            return false;
        }
        // The view leaves the screen before the ad is destroyed; a view that was never readied is
        // null, and destroyView skips it.
        ViewHelper.destroyView(views.get(request.getId()));
        ad.destroy();
        ads.remove(request.getId());
        views.remove(request.getId());
        return true;
    }
}
