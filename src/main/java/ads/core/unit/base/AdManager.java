package ads.core.unit.base;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * The ad network's settings, and the containers ads are placed in: one per tag over the current activity's content.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final HashMap<String, FrameLayout> containers = new HashMap<String, FrameLayout>();
    private boolean personalized;
    private int channel;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void setPersonalized(boolean personalized) {
        this.personalized = personalized;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    // The container for the tag in the current activity, made on first use; null without an activity.
    public FrameLayout getContainer(String tag) {
        Activity activity = AppContextHolder.getInstance().getActivity();
        if (activity == null) {
            return null;
        }
        FrameLayout container = containers.get(tag);
        if (container != null && container.getContext() == activity && container.getParent() != null) {
            return container;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        container = new FrameLayout(activity);
        content.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        containers.put(tag, container);
        return container;
    }
}
