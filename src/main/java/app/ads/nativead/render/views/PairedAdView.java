/*
 * Builds one GenericAdView for each request in the group whose loaded holder is an AdLoadListener,
 * and treats them as a unit. Any child's close calls destroy, which tears down every child and
 * then tells the owner's listener. setBackgroundBitmap shows each child and pins the first to the
 * top of its FrameLayout and every later one to the bottom.
 */
package app.ads.nativead.render.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.ads.banner.OnCloseListener;
import app.ads.nativead.model.AdDataListener;
import app.ads.nativead.model.AdManager;
import app.ads.nativead.model.AdRequest;
import app.ads.nativead.render.AdDataHolder;
import app.ads.nativead.render.AdLoadListener;
import app.ads.nativead.render.base.BaseNativeView;

/**
 * Two ads of one group shown together, the first at the top and the second at the bottom; closing one closes both.
 */
public class PairedAdView implements BaseNativeView {
    private final List<GenericAdView> views = new ArrayList<GenericAdView>();
    private OnCloseListener closeListener;

    public PairedAdView(Context context, String desc) {
        // Order follows AdManager.getRequestList; a request with no holder, or a holder of another
        // type, yields no view.
        for (AdRequest request : AdManager.getInstance().getRequestList(desc)) {
            AdDataHolder ad = AdManager.getInstance().findAdHolder(request);
            if (ad instanceof AdLoadListener) {
                GenericAdView view = new GenericAdView(context, (AdLoadListener) ad);
                view.setOnCloseListener(new OnCloseListener() {
                    @Override
                    public void onClose() {
                        destroy();
                    }
                });
                views.add(view);
            }
        }
    }

    @Override
    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void setBackgroundBitmap(AdDataListener listener) {
        for (int i = 0; i < views.size(); i++) {
            GenericAdView view = views.get(i);
            view.setBackgroundBitmap(listener);
            // Gravity is set only when the view's params are FrameLayout's, which is checked after
            // setBackgroundBitmap has shown it.
            if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = i == 0 ? Gravity.TOP : Gravity.BOTTOM;
                view.requestLayout();
            }
        }
    }

    @Override
    public void destroy() {
        // Copy, then clear: if a child's destroy fires its close listener, the re-entered destroy
        // sees an empty list and does not call onClose again.
        List<GenericAdView> shown = new ArrayList<GenericAdView>(views);
        views.clear();
        for (GenericAdView view : shown) {
            view.destroy();
        }
        // Only a destroy that actually removed views tells the owner, so a repeated call stays
        // silent.
        if (!shown.isEmpty() && closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void onClick() {
        if (!views.isEmpty()) {
            // A click goes to the first view only.
            views.get(0).onClick();
        }
    }
}
