package app.ads.core.request;

import app.ads.core.util.ShowRequest;

/**
 * Where an overlay ad is to be shown: the activity whose content it joins.
 */
public interface AdData extends ShowRequest {
}
