package app.ads.core.app;

import android.view.View;

import app.ads.AdViews;

public class AdLayout {

    // A binder that names the media frame its container and the extras row its inner part.
    public static class Slot extends AdViews.ViewBinder {
        public Slot(View root) {
            super(root);
        }

        public void setContainerId(int id) {
            setFrameId(id);
        }

        public void setInnerId(int id) {
            setRowId(id);
        }
    }
}
