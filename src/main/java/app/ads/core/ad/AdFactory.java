package app.ads.core.ad;

import android.view.View;

import app.ads.AdViews;

public class AdFactory {

    // The binder of the JSON-positioned template: its text view is the call to action.
    public static class AdLoadListener extends AdViews.ViewBinder {
        public AdLoadListener(View root) {
            super(root);
        }

        public void setTextViewId(int id) {
            setActionId(id);
        }

        public void setContainerId(int id) {
            setFrameId(id);
        }
    }
}
