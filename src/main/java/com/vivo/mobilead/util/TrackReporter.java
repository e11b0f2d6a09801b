/*
 * Both methods report through AdReporter.reportEvent. The event name is "track" plus the TrackType
 * name, and clicks also append the ClickScene name.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdDisplayInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.track.ClickScene;
import com.vivo.mobilead.model.track.TrackType;

/**
 * The ad's tracking events (shown, clicked, video started and ended), sent with the ad's reports.
 */
public class TrackReporter {

    public static void report(AdItem item, TrackType type, String sourceAppend) {
        AdReporter.reportEvent(item, "track" + type.name(), sourceAppend, "");
    }

    public static void reportClick(AdItem item, TrackType type, int rawX, int rawY, int x, int y, int upRawX,
            int upRawY, int upX, int upY, AdDisplayInfo displayInfo, String sourceAppend, ClickScene scene) {
        // The last argument carries the down and up coordinates, raw then local, comma-joined.
        // When displayInfo is given, its x and y are appended, for ten numbers such as
        // 1,2,3,4,5,6,7,8,9,10.
        String point = rawX + "," + rawY + "," + x + "," + y + "," + upRawX + "," + upRawY + "," + upX + "," + upY;
        if (displayInfo != null) {
            point += "," + displayInfo.getX() + "," + displayInfo.getY();
        }
        AdReporter.reportEvent(item, "track" + type.name() + scene.name(), sourceAppend, point);
    }
}
