package app.ad.platform.vivo;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ads.core.unit.ads.AppContextHolder;
import ads.core.unit.base.AdManager;
import ads.sdk.base.util.view.ViewHelper;
import app.ad.core.model.AdLoadListener;
import app.ad.util.common.base.AdSize;
import app.image.loader.AdRequestParam;

/**
 * The vivo native express agent: loads an express ad per request; the ad's view goes into the renderer's group
 * (once per ad id) or, as a splash, over the game; its close takes it off the screen.
 */
public class NativeExpressAdManager {
    private static final String TAG = "NativeExpressAdManager";
    public final SparseArray<VivoNativeExpressView> mNativeViews = new SparseArray<VivoNativeExpressView>();
    public final SparseArray<AdSize> mSizes = new SparseArray<AdSize>();
    public int lastClickId = Integer.MIN_VALUE;
    public int showAdId = Integer.MIN_VALUE;
    public VivoNativeExpressView splashView;
    public VivoNativeExpressView showingView;
    public AppContextHolder mViewBinder;

    public void loadMsg(AdRequestParam request) {
        AdParams params = new AdParams.Builder(request.getPosId()).build();
        // full width, the ad's own height
        AdSize adSize = new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        new UnifiedVivoNativeExpressAd(app.sdk.common.context.holder.AppContextHolder.getInstance().getActivity(),
                params, new NativeSplashAdListener(this, request, adSize)).loadAd();
    }

    // Places the ad's view in the renderer's group, at the size it was loaded for.
    public void register(VivoNativeExpressView view, ViewGroup group, AdRequestParam request) {
        AdSize size = mSizes.get(request.getId());
        if (size == null) {
            size = new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ViewHelper.destroyView(view);
        group.addView(view, new ViewGroup.LayoutParams(size.getWidth(), size.getHeight()));
        request.setFullSize(size.isFullSize());
        showingView = view;
    }

    // Shows a loaded ad as a splash: through the host when it places the view, else over the game.
    public void openSplash(AdRequestParam request, AdLoadListener listener) {
        VivoNativeExpressView view = request.getId() == -1 ? splashView : mNativeViews.get(request.getId());
        FrameLayout container = listener == null ? AdManager.getInstance().getContainer(request.getShowTag()) : null;
        if (view == null || (listener == null && container == null)) {
            request.notifyShowFailed(TAG, "", "", "express ad not loaded");
            return;
        }
        ViewHelper.destroyView(view);
        showingView = view;
        if (listener != null) {
            listener.showAd(view, request.getShowTag());
        } else {
            container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    // The splash closed by its own button: its view leaves the screen.
    public void closeSplash(AdRequestParam request) {
        if (request.getId() == -1) {
            ViewHelper.destroyView(splashView);
            splashView = null;
        } else {
            ViewHelper.destroyView(mNativeViews.get(request.getId()));
            mNativeViews.remove(request.getId());
        }
        mSizes.remove(request.getId());
        showingView = null;
    }

    // Drops the request's ad without telling anyone.
    public void clearTimeOutAd(AdRequestParam request) {
        VivoNativeExpressView view = mNativeViews.get(request.getId());
        if (view != null) {
            ViewHelper.destroyView(view);
            view.destroy();
        }
        mNativeViews.remove(request.getId());
        mSizes.remove(request.getId());
    }

    // The close button's layout inside the ad's view, if it has one.
    public RelativeLayout getCloseView(View view) {
        if (view instanceof RelativeLayout) {
            return (RelativeLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RelativeLayout found = getCloseView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // The express view pauses and resumes its video itself.
    public void onPause() {
    }

    public void onResume() {
    }
}
