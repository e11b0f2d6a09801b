package app.ads;

import android.view.View;
import android.widget.TextView;

public class AdViews {

    /**
     * The ids of an ad view's parts under its root: media frame, extras row, call to action, title, subtitle, image.
     * The agent that registers the ad's clicks finds the parts by them.
     */
    public static class ViewBinder {
        public final View root;
        public int frameId;
        public int rowId;
        public int actionId;
        public int titleId;
        public int subtitleId;
        public int imageId;

        public ViewBinder(View root) {
            this.root = root;
        }

        public void setFrameId(int id) {
            frameId = id;
        }

        public void setRowId(int id) {
            rowId = id;
        }

        public void setActionId(int id) {
            actionId = id;
        }

        public void setTitleId(int id) {
            titleId = id;
        }

        public void setSubtitleId(int id) {
            subtitleId = id;
        }

        public void setImageId(int id) {
            imageId = id;
        }

        // The text of the title part, "" when there is none.
        public String getTitle() {
            View view = titleId == 0 || root == null ? null : root.findViewById(titleId);
            return view instanceof TextView ? ((TextView) view).getText().toString() : "";
        }
    }
}
