/*
 * Resolves display data for an ad's floating zone. getBarColor starts from a default color and
 * reads a JSON array of color maps from the settings manager, falling back to a built-in array. It
 * chooses a lookup key (a fixed key for web version 25, otherwise the ad's own key) and scans
 * every entry for it. parseFloatingZone builds a DpaFloatingZone from JSON and rejects it without
 * a title and image URL. hasFloatingZone applies the same two-field check to an ad's stored zone.
 */
package com.qq.ads.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.DpaFloatingZone;

import org.json.JSONArray;
import org.json.JSONObject;

import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2;
import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2;

public class FloatingZoneUtil {

  public static int getBarColor(BaseAdInfo adInfo) {
    // The default is returned when adInfo is null, when no entry has the key, or when parsing
    // fails before any match.
    int barColor = Color.parseColor(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 44));
    if (adInfo != null) {
      String barColorAB =
        GDTADManager.getInstance().getSM().getString(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 227));
      Logger.log(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 99), u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{},
        117) + barColorAB);
      if (TextUtils.isEmpty(barColorAB)) {
        // An empty setting is replaced by a built-in array string, so the loop still has entries
        // to scan.
        barColorAB = u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 78);
      }
      int webVersion = adInfo.getWebVersion();
      // Web version 25 ignores the ad's own key and always looks up one fixed key.
      String barColorKey = webVersion == 25 ? u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 153) : adInfo
        .getBarColorKey();
      try {
        JSONArray arrayTmp = new JSONArray(barColorAB);
        int len = arrayTmp.length();
        // The loop does not stop at a match, so a later entry overrides an earlier one: for
        // [{k:"A"},{k:"B"}] with key k, B's color is returned.
        for (int i = 0; i < len; ++i) {
          JSONObject test = arrayTmp.getJSONObject(i);
          String color = test.optString(barColorKey);
          if (!TextUtils.isEmpty(color)) {
            barColor = Color.parseColor(color);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return barColor;
  }

  public static DpaFloatingZone parseFloatingZone(JSONObject json) {
    DpaFloatingZone zone = new DpaFloatingZone();
    zone.title = json.optString(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 244));
    zone.imageUrl = json.optString(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 26));
    // The json argument must be non-null. When the title or image URL is missing, null is returned
    // and callers must handle it.
    if (TextUtils.isEmpty(zone.title) || TextUtils.isEmpty(zone.imageUrl)) {
      return null;
    }
    JSONArray impJsons = json.optJSONArray(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 52));
    // impressionUrls stays unset when the array is missing or empty; otherwise each element is
    // read with optString at its index.
    if (impJsons != null && impJsons.length() > 0) {
      zone.impressionUrls = new String[impJsons.length()];
      for (int i = 0, len = impJsons.length(); i < len; i++) {
        zone.impressionUrls[i] = impJsons.optString(i);
      }
    }
    zone.description = json.optString(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 194));
    zone.buttonText = json.optString(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 5));
    zone.backgroundColor = json.optString(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 189));
    // With no background in the JSON, a download ad gets one fallback color; any other ad gets the
    // same default that getBarColor starts from.
    if (TextUtils.isEmpty(zone.backgroundColor)) {
      zone.backgroundColor = AppInfoParser.isDownloadAd(json) ? u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 110) : u6b1au77d8u8070u77d8u77d8_2
        .欚矘矘聰纒(new byte[]{}, 44);
    }
    Logger.log(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 138), u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{},
      238)
      + zone.toString());
    return zone;
  }

  public static boolean hasFloatingZone(BaseAdInfo adInfo) {
    return adInfo != null && adInfo.getFloatingZone() != null && !TextUtils.isEmpty(adInfo.getFloatingZone().title)
      && !TextUtils.isEmpty(adInfo.getFloatingZone().imageUrl);
  }
}
