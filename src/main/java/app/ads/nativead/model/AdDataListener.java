package app.ads.nativead.model;

import app.ads.core.util.ShowRequest;

/**
 * The game's side of a native ad: the activity its view is shown in.
 */
public interface AdDataListener extends ShowRequest {
}
