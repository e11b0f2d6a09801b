package com.vivo.mobilead.unified.base.view.dialog.listener;

import com.vivo.mobilead.model.track.ClickScene;
import com.vivo.mobilead.unified.base.view.dialog.model.ClickPoint;

/**
 * A button of an ad dialog: 501 close the ad, 502 go on watching, 503 the ad's button, 504 leave, 505 take the
 * reward through the ad.
 */
public interface DialogActionListener {
    void onAction(int action, ClickPoint point, ClickScene scene);
}
