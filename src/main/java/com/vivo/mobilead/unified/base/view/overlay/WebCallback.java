package com.vivo.mobilead.unified.base.view.overlay;

import com.vivo.mobilead.model.track.ClickScene;

/**
 * Events of an ad's web page: loaded, failed, a click in it (type, whether it downloads at once), closed.
 */
public interface WebCallback {
    void onLoadError(String message);

    void onLoaded();

    void onClick(int type, boolean autoDownload, ClickScene scene);

    void onClose();
}
