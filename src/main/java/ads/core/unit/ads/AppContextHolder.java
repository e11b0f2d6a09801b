package ads.core.unit.ads;

import android.view.ViewGroup;

/**
 * The views a renderer made for a native express ad: the group the ad's view is placed in.
 */
public class AppContextHolder {
    private final ViewGroup group;

    public AppContextHolder(ViewGroup group) {
        this.group = group;
    }

    public ViewGroup getGroup() {
        return group;
    }
}
