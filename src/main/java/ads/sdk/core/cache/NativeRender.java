package ads.sdk.core.cache;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * What a renderer does with a loaded native ad once its views are filled: registers them, so the ad network counts
 * the impression and takes the clicks.
 */
public interface NativeRender {

    void register(AdViewHolder holder, List<View> clickViews, FrameLayout.LayoutParams params);

    interface RegisterCallback {
        void onRegister(AdViewHolder holder, List<View> clickViews, FrameLayout.LayoutParams params);
    }
}
