/*
 * Carries descriptive and link fields for a report and moves them to and from string maps:
 * fillFromMap reads selected entries into an instance, and toMap writes non-empty fields back out.
 * Keywords travel as one delimited string in maps and as a list inside the object. Two getters
 * check PluginManager's registry, keyed by packageName, before using their own field.
 */
package com.vivo.sdkplugin.params;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import CyreTra.core.util.crypto.Session.StringDecoder;
import CyreTra.core.util.crypto.Session.StringDecoder2;

public class ReportParams {
    /**
     * Adds the separator after every non-empty keyword, the last one included, e.g. a, empty, b
     * gives a, separator, b, separator; a null or empty list gives null, and a list of only empty
     * elements gives an empty string.
     */
    private static String joinKeywords(ArrayList keywords) {
        if (keywords != null && keywords.size() > 0) {
            StringBuilder builder = new StringBuilder();
            Iterator it = keywords.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                if (!TextUtils.isEmpty(str)) {
                    builder.append(str);
                    builder.append(StringDecoder2.INSTANCE(new byte[]{}, 57));
                }
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * Splits on the separator from StringDecoder.timer and drops empty pieces, so a value made
     * only of separators gives an empty list; null or empty input gives null.
     */
    private static ArrayList splitKeywords(String keywords) {
        if (TextUtils.isEmpty(keywords)) {
            return null;
        }
        ArrayList list = new ArrayList();
        String[] array = keywords.split(StringDecoder.timer(new byte[]{}, 109));
        if (array != null && array.length > 0) {
            for (String str : array) {
                if (!TextUtils.isEmpty(str)) {
                    list.add(str);
                }
            }
        }
        return list;
    }

    /**
     * Copies each non-empty value into params; a null or empty map, or an absent or empty entry,
     * leaves the field as it was, and a non-String value under a key that is read throws
     * ClassCastException at the cast.
     */
    public static void fillFromMap(Map data, ReportParams params) {
        if (data != null && data.size() > 0) {
            String val = (String) data.get(StringDecoder.timer(new byte[]{}, 180));
            if (!TextUtils.isEmpty(val)) {
                params.setAppId(val);
            }
            String val2 = (String) data.get(StringDecoder.timer(new byte[]{}, 219));
            if (!TextUtils.isEmpty(val2)) {
                params.setPackageName(val2);
            }
            String val3 = (String) data.get(StringDecoder2.INSTANCE(new byte[]{}, 241));
            if (!TextUtils.isEmpty(val3)) {
                params.setChannel(val3);
            }
            String val4 = (String) data.get(StringDecoder.timer(new byte[]{}, 62));
            if (!TextUtils.isEmpty(val4)) {
                params.setAppName(val4);
            }
            String val5 = (String) data.get(StringDecoder.timer(new byte[]{}, 129));
            if (!TextUtils.isEmpty(val5)) {
                params.setDownloadUrl(val5);
            }
            String val6 = (String) data.get(StringDecoder2.INSTANCE(new byte[]{}, 123));
            if (!TextUtils.isEmpty(val6)) {
                params.setDeepLink(val6);
            }
            String val7 = (String) data.get(StringDecoder2.INSTANCE(new byte[]{}, 233));
            if (!TextUtils.isEmpty(val7)) {
                params.setTitle(val7);
            }
            String val8 = (String) data.get(StringDecoder2.INSTANCE(new byte[]{}, 81));
            if (!TextUtils.isEmpty(val8)) {
                params.setDescription(val8);
            }
            String val9 = (String) data.get(StringDecoder.timer(new byte[]{}, 40));
            if (!TextUtils.isEmpty(val9)) {
                params.setIconUrl(val9);
            }
            String val10 = (String) data.get(StringDecoder2.INSTANCE(new byte[]{}, 145));
            if (!TextUtils.isEmpty(val10)) {
                params.setClickUrl(val10);
            }
            String val11 = (String) data.get(StringDecoder2.INSTANCE(new byte[]{}, 107));
            if (!TextUtils.isEmpty(val11)) {
                params.setImageUrl(val11);
            }
            String val12 = (String) data.get(StringDecoder.timer(new byte[]{}, 190));
            if (!TextUtils.isEmpty(val12)) {
                ArrayList keywords = splitKeywords(val12);
                // Keywords are set only when at least one non-empty piece is left after splitting.
                if (keywords != null && keywords.size() > 0) {
                    params.setKeywords(keywords);
                }
            }
            // Tracking URLs are kept as one string, with no splitting.
            String urls = (String) data.get(StringDecoder.timer(new byte[]{}, 245));
            if (!TextUtils.isEmpty(urls)) {
                params.setTrackingUrls(urls);
            }
        }
    }

    public String getTrackingUrls() {
        return this.trackingUrls;
    }

    /**
     * The fields are public, so code can set them directly and skip setDeepLink's empty check.
     */
    public String appId;

    public String packageName;

    public String channel;

    public String appName;

    public String downloadUrl;

    public String deepLink;

    public String title;

    public String description;

    public String iconUrl;

    public String clickUrl;

    public String imageUrl;

    /**
     * Elements are cast to String in joinKeywords, so any other element type throws
     * ClassCastException there.
     */
    public ArrayList keywords;

    public String trackingUrls;

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String str) {
        this.channel = str;
    }

    public String getAppName() {
        String name;
        ReportParams plugin;
        // Uses a non-empty app name from the PluginManager entry whose key equals packageName, and
        // falls back to the local field when packageName is empty, no entry exists or that name is
        // empty.
        if (!TextUtils.isEmpty(this.packageName) && (plugin = PluginManager.getInstance().getPlugin(this.packageName)) != null && !TextUtils.isEmpty(name = plugin.getAppName())) {
            return name;
        }
        return this.appName;
    }

    public void setAppName(String str) {
        this.appName = str;
    }

    public String getDeepLink() {
        ReportParams plugin;
        // Unlike getAppName, any entry found wins even when its deep link is null or empty; the
        // local field is used only when there is no entry.
        if (!TextUtils.isEmpty(this.packageName) && (plugin = PluginManager.getInstance().getPlugin(this.packageName)) != null) {
            return plugin.getDeepLink();
        }
        return this.deepLink;
    }

    public void setTrackingUrls(String urls) {
        this.trackingUrls = urls;
    }

    public void setDownloadUrl(String str) {
        this.downloadUrl = str;
    }

    public void setDeepLink(String url) {
        // Null or empty urls are ignored so an earlier deep link stays; the other setters accept
        // any value.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.deepLink = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setKeywords(ArrayList keywords) {
        this.keywords = keywords;
    }

    /**
     * Reads fields directly instead of through the getters, so the PluginManager values used by
     * getAppName and getDeepLink never reach the map; empty fields are skipped and leave any
     * existing map entry for their key in place.
     */
    public void toMap(Map map) {
        if (!TextUtils.isEmpty(this.appId)) {
            map.put(StringDecoder2.INSTANCE(new byte[]{}, 190), this.appId);
        }
        if (!TextUtils.isEmpty(this.packageName)) {
            map.put(StringDecoder.timer(new byte[]{}, 74), this.packageName);
        }
        if (!TextUtils.isEmpty(this.channel)) {
            map.put(StringDecoder2.INSTANCE(new byte[]{}, 4), this.channel);
        }
        if (!TextUtils.isEmpty(this.appName)) {
            map.put(StringDecoder2.INSTANCE(new byte[]{}, 17), this.appName);
        }
        if (!TextUtils.isEmpty(this.downloadUrl)) {
            map.put(StringDecoder.timer(new byte[]{}, 31), this.downloadUrl);
        }
        if (!TextUtils.isEmpty(this.deepLink)) {
            map.put(StringDecoder.timer(new byte[]{}, 62), this.deepLink);
        }
        if (!TextUtils.isEmpty(this.title)) {
            map.put(StringDecoder2.INSTANCE(new byte[]{}, 24), this.title);
        }
        if (!TextUtils.isEmpty(this.description)) {
            map.put(StringDecoder.timer(new byte[]{}, 203), this.description);
        }
        if (!TextUtils.isEmpty(this.iconUrl)) {
            map.put(StringDecoder2.INSTANCE(new byte[]{}, 212), this.iconUrl);
        }
        if (!TextUtils.isEmpty(this.clickUrl)) {
            map.put(StringDecoder2.INSTANCE(new byte[]{}, 174), this.clickUrl);
        }
        if (!TextUtils.isEmpty(this.imageUrl)) {
            map.put(StringDecoder.timer(new byte[]{}, 13), this.imageUrl);
        }
        // joinKeywords gives null or an empty string when there is nothing to write, and both are
        // skipped.
        String joinValues = joinKeywords(this.keywords);
        if (!TextUtils.isEmpty(joinValues)) {
            map.put(StringDecoder.timer(new byte[]{}, 82), joinValues);
        }
        if (!TextUtils.isEmpty(this.trackingUrls)) {
            map.put(StringDecoder2.INSTANCE(new byte[]{}, 22), this.trackingUrls);
        }
    }
}
