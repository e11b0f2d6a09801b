package app.ads.core.request;

import android.text.TextUtils;

import java.util.Map;

import app.image.loader.AdRequestParam;

/**
 * An ad request as the ad views know it: the game's parameters, among them how the ad is drawn.
 */
public class AdRequest extends AdRequestParam {
    // The parameter names under which the request carries how its view is drawn.
    public static final String KEY_TEMPLATE = "templateId";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_ALIGN = "align";
    public static final String KEY_MARK_DELAY = "markDelay";

    public AdRequest(Map<String, String> params) {
        super(params);
    }

    public AdRequest(int id, Map<String, String> params) {
        super(id, params);
    }

    public String getStringValue(String key) {
        return getParam(key);
    }

    public String fetchResponse(String key) {
        return getParam(key);
    }

    public String getPlatform() {
        return getParam(KEY_PLATFORM);
    }

    public String getCategory() {
        return getParam(KEY_CATEGORY);
    }

    public int getTemplateId() {
        return getInt(KEY_TEMPLATE);
    }

    public int getInt(String key) {
        String value = getParam(key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // The view could not be drawn as asked.
    public void reportError(String code, String msg) {
        notifyShowFailed("", "", code, msg);
    }

    public void report(String tag, String where, String code, String msg) {
        notifyShowFailed(tag, where, code, msg);
    }
}
