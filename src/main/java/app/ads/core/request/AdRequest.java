package app.ads.core.request;

import android.text.TextUtils;

import java.util.Map;

import ads.channel.common.core.AdSlot;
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

    // The end events of a request made here (it has no id), as a splash's go: bottom the close its callback hears,
    // top the end of its load, center the clean-up after.
    public enum Position {
        POSITION_TOP, POSITION_BOTTOM, POSITION_CENTER
    }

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

    // The id the game gave the request; -1 for one made here, whose events go by its key.
    public int getState() {
        return getId();
    }

    public int getVisibility() {
        return getId();
    }

    // The key a request made here is reported under.
    public String getSessionId() {
        return getKey();
    }

    public String getCount() {
        return getKey();
    }

    public String getTimeout(String key) {
        return getParam(key);
    }

    // The image could not be drawn.
    public void setText(String code, String msg) {
        reportError(code, msg);
    }

    // The view is closed: the game's callback hears of it.
    public void clearParams() {
        notifyClosed();
    }

    public void release() {
        destroy();
    }

    public static void recordEvent(String tag, Position position, String key) {
        AdSlot.AppStore event;
        if (position == Position.POSITION_BOTTOM) {
            event = AdSlot.AppStore.DISMISSED;
        } else if (position == Position.POSITION_TOP) {
            event = AdSlot.AppStore.FINISHED;
        } else {
            event = AdSlot.AppStore.CLOSED;
        }
        AdSlot.report(tag, event, key);
    }
}
