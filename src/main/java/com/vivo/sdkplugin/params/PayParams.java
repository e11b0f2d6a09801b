/*
 * Extends ReportParams with an enabled flag, an extra string and account fields, and converts to
 * and from a Map. fromMap reads the flag and the extra from two keys, then lets
 * ReportParams.fillFromMap copy the shared fields. toMap writes the flag as "1" or "0", adds the
 * extra only when it is non-empty, then passes the map to toMap(Map). The inherited packageName
 * field doubles as label and user name. The token field is exposed through the key, token and
 * auth-token accessors.
 */
package com.vivo.sdkplugin.params;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class PayParams extends ReportParams {

    private String extra;

    // The account this object also carries
    private String openId;
    private String accountId;
    private String nickName;
    private String phone;
    private String token;
    private String parentId;
    private String version;
    private String payId;
    private String note;
    private String link;

    /**
     * This stays false when fromMap finds no value, or an empty value, under the flag key.
     */
    public boolean enabled = false;

    public static PayParams fromMap(Map params) {
        // A null or empty map logs an error and returns null instead of an object.
        if (params != null && params.size() > 0) {
            PayParams payParams = new PayParams();
            String extra  = (String)params.get(StringDecoder3.INSTANCE(new byte[]{},176));
            if (!TextUtils.isEmpty(extra)) {
                // Only the exact string "1" sets the flag; "true" or "2" clear it.
                payParams.setEnabled(String.valueOf(1).equals(extra));
            }

            // The local is reused for the second key, whose non-empty value is stored as the
            // extra.
            extra = (String)params.get(StringDecoder.timer(new byte[]{},182));
            if (!TextUtils.isEmpty(extra)) {
                payParams.splitKeywords(extra);
            }
            ReportParams.fillFromMap(params, payParams);
            return payParams;
        }
        Logger.error(StringDecoder3.INSTANCE(new byte[]{},135), StringDecoder.timer(new byte[]{},252));
        return null;
    }


    @Override
    public String toString() {
        // Full output only when debug logging is on. It lists appId, packageName, appName, enabled
        // and iconUrl, and leaves the account fields such as token out.
        if (Logger.debugEnabled) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.timer(new byte[]{},85));
            sb.append(appId);
            sb.append(StringDecoder3.INSTANCE(new byte[]{},62));
            sb.append(packageName);
            sb.append(StringDecoder3.INSTANCE(new byte[]{},108));
            sb.append(appName);
            sb.append(StringDecoder.timer(new byte[]{},154));
            sb.append(enabled);
            sb.append(StringDecoder3.INSTANCE(new byte[]{},18));
            sb.append(iconUrl);
            sb.append(StringDecoder.timer(new byte[]{},212));
            return sb.toString();
        } else {
            return super.toString();
        }
    }

    /**
     * 该对象是否有packageName作为标识
     *
     * @return 如果有，getLabel返回该标识
     */
    public boolean hasLabel() {
        return !TextUtils.isEmpty(packageName);
    }

    /**
     * 数据标签，packageName为空时使用appId
     */
    public String getLabel() {
        // Example: packageName "" and appId "123" give "123".
        return !TextUtils.isEmpty(packageName) ? packageName : appId;
    }

    public Map toMap() {
        Map map = new HashMap();
        // true becomes "1" and false becomes "0", the same form fromMap reads back as enabled.
        String extra = String.valueOf(enabled ? 1 : 0);
        map.put(StringDecoder.timer(new byte[]{},167), extra);
        if (!TextUtils.isEmpty(this.extra)) {
            map.put(StringDecoder3.INSTANCE(new byte[]{},135), this.extra);
        }
        toMap(map);
        return map;
    }

    public void splitKeywords(String extra) {
        this.extra = extra;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // The label is the packageName slot that getLabel reads first; the web sign-in sets the user name there
    public void setLabel(String label) {
        this.packageName = label;
    }

    public String getKey() {
        return token;
    }

    // The web sign-in sets the token under this name
    public void setKey(String key) {
        this.token = key;
    }

    public String getId() {
        return openId;
    }

    /**
     * setId and getOpenId share openId, so a value set here is returned by both getId and
     * getOpenId.
     */
    public void setId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUserName() {
        return packageName;
    }

    /**
     * This writes the same field as setLabel, so setting a user name also changes what hasLabel
     * and getLabel return.
     */
    public void setUserName(String userName) {
        this.packageName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAuthToken() {
        return token;
    }

    public String getParentId() {
        return parentId;
    }

    public String getVersion() {
        return version;
    }

    public String getPayId() {
        return payId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
