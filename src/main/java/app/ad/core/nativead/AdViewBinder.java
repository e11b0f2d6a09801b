package app.ad.core.nativead;

import android.view.ViewGroup;

import app.ads.AdViews;

public class AdViewBinder {

    // The binder of the full-screen template: its container is the media frame, its bottom bar the extras row and
    // its icon the call to action.
    public static class ContentHolder extends AdViews.ViewBinder {
        public ContentHolder(ViewGroup root) {
            super(root);
        }

        public void setContainerId(int id) {
            setFrameId(id);
        }

        public void setIconId(int id) {
            setActionId(id);
        }

        public void setBottomBarId(int id) {
            setRowId(id);
        }
    }
}
