package app.image.show;

import ads.core.base.stats.state.ShowTracker;

/**
 * The show tag of the ad shown last: the same field as ShowTracker's.
 */
public class ShowState extends ShowTracker {
}
