package app.ads.core.util;

import android.app.Activity;

/**
 * Where an ad view is to be shown: the activity whose content it joins.
 */
public interface ShowRequest {
    Activity getActivity();
}
