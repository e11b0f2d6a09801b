package ads.sdk.core.cache;

import android.view.ViewGroup;

/**
 * The views a renderer made for a native ad: the container that takes the ad's clicks.
 */
public class AdViewHolder {
    private final ViewGroup container;

    public AdViewHolder(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
