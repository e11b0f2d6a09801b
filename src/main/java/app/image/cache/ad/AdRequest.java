/*
 * Builds a request from a parameter map, with or without a game-given id, and sends failures on:
 * fail reports a failed load, report a failed show, each with tag, place, code and message.
 */
package app.image.cache.ad;

import java.util.Map;

import app.ad.impl.core.AdRequestParam;

/**
 * An ad request as the image cache knows it.
 */
public class AdRequest extends AdRequestParam {
    public AdRequest(Map<String, String> params) {
        super(params);
    }

    public AdRequest(int id, Map<String, String> params) {
        super(id, params);
    }

    public void fail(String tag, String where, String code, String msg) {
        notifyLoadFailed(tag, where, code, msg);
    }

    public void report(String tag, String where, String code, String msg) {
        notifyShowFailed(tag, where, code, msg);
    }
}
