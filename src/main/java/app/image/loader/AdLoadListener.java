package app.image.loader;

import ads.core.base.model.ShowParams;

/**
 * The host of an ad about to be shown: gives the activity to show it in.
 */
public interface AdLoadListener extends ShowParams {
}
