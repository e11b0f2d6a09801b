/*
 * Wraps one JSONObject behind chainable put methods that skip empty names (and, for objects and
 * strings, missing values) and print any JSONException instead of throwing it. Every constructor
 * leaves the field non-null: the String form falls back to an empty object on null, blank,
 * sentinel or unparsable input. The JSONObject form keeps the given instance, so changes through
 * either reference are shared, and getJson returns that same live object.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.internal.codec.decoder.StringDecoder;

/**
 * 封装常用JSON操作，并支持链式调用:
 * <p/>
 * <pre>
 * JsonWrapper jsonWrapper = new JsonWrapper().putString(&quot;key&quot;, &quot;value&quot;).putInt(&quot;key&quot;, 2);
 * </pre>
 */
public class JsonWrapper {
    private JSONObject json;

    /**
     * 创建一个新的{@link JsonWrapper}
     */
    public JsonWrapper() {
        json = new JSONObject();
    }

    /**
     * 创建一个包含{@link String}对象表示的内容的Json封装对象
     *
     * @param jsonString 如果{@link String}并非一个封装的json串，则当做空处理
     */
    public JsonWrapper(String jsonString) {
        try {
            // The input is lower-cased before being compared to a decoded literal, so that literal
            // in any letter case is also treated as having no content.
            if (jsonString != null && !jsonString.trim().isEmpty() && !jsonString.toLowerCase().equals(StringDecoder.timer(new byte[]{}, 46))) {
                json = new JSONObject(jsonString);
            } else {
                json = new JSONObject();
            }
        } catch (JSONException e) {
            // Parse failures are printed and replaced by an empty object instead of reaching the
            // caller.
            e.printStackTrace();
            json = new JSONObject();
        }
    }

    /**
     * 装载JSONObject，提供链式代理。为null时使用空的JSONObject
     */
    public JsonWrapper(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    /**
     * 设置或更新name属性的值到当前json串中
     *
     * @param name value
     * @return 当前json串的封装对象
     */
    public JsonWrapper putInt(String name, int value) {
        try {
            if (!TextUtils.isEmpty(name)){
                json.put(name, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 设置或更新name属性的值到当前json串中
     *
     * @param name value
     * @return 当前json串的封装对象
     */
    public JsonWrapper putLong(String name, long value) {
        try {
            if (!TextUtils.isEmpty(name)){
                json.put(name, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 设置或更新name属性的值到当前json串中
     *
     * @param name value
     * @return 当前json串的封装对象
     */
    public JsonWrapper putObject(String name, Object value) {
        try {
            // A null value is skipped rather than stored, so any existing entry under name is left
            // unchanged.
            if (!TextUtils.isEmpty(name) && value != null){
                json.put(name, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 设置或更新name属性的值到当前json串中
     *
     * @param name value
     * @return 当前json串的封装对象
     */
    public JsonWrapper putString(String name, String value) {
        try {
            // TextUtils.isEmpty rejects both null and "", so an empty string value is never
            // written and any earlier value under name stays as it was.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)){
                json.put(name, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * @return 当前包装的JSONObject的内容
     */
    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

}
