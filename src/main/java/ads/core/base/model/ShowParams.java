package ads.core.base.model;

import android.app.Activity;

/**
 * Where an ad is shown.
 */
public interface ShowParams {
    Activity getActivity();
}
