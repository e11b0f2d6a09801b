package com.vivo.mobilead.unified.base.virtual;

import com.vivo.ad.model.AdDisplayInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * Clicks on the SDK's own template nodes: a tap, a slide, or an interaction (shake, twist) with its display info.
 */
public interface VirtualEventListener {
    void onViewClick(ViewBase base, boolean autoDownload, String action, int rawX, int rawY, int x, int y);

    void onViewClick(ViewBase base, boolean autoDownload, String action, int type, double distance, int rawX, int rawY,
            int x, int y);

    void onViewClick(ViewBase base, AdDisplayInfo displayInfo, boolean autoDownload);
}
