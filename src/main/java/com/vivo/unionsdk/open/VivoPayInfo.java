/*
 * Builder writes straight into one VivoPayInfo and build returns that same object, so builder
 * calls made after build still change it. uid, token, extUid, withHoldPay and pushBySdk can also
 * be set on the built order. toMapParams turns the order into a string map, and getCallbackKey
 * picks the number its result is filed under.
 */
package com.vivo.unionsdk.open;

import com.vivo.unionsdk.utils.DeviceInfoUtils;

import java.util.HashMap;
import java.util.Map;

// One order the game asks the cashier to pay.
public class VivoPayInfo {
    private String appId;
    private String transNo;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    /**
     * Kept as a string. unitConvert rewrites it in place through DeviceInfoUtils.normalizeDecimal.
     */
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String uid;
    private String token;
    /**
     * Has a builder setter and a getter but is not written by toMapParams, nor are withHoldPay and
     * pushBySdk.
     */
    private String accessOpenid;
    private String cpAgreementNo;
    private boolean withHoldPay;
    private boolean pushBySdk;
    /**
     * Created with the object and never replaced. appendExtParams fills it, and getExtraMap
     * returns this live map, so callers can change it directly.
     */
    private final Map<String, String> extraMap = new HashMap<String, String>();

    public String getAppId() {
        return appId;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExtUid() {
        return extUid;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    /**
     * uid and token have setters only; they leave the object through toMapParams.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    // An order the SDK pushes with the game's own order number is answered under that number.
    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    /**
     * With transNo "T1" and cpOrderNo "C1", the key is "T1" when pushBySdk is false and "C1" when
     * it is true. The result is null if the chosen number was never set.
     */
    public String getCallbackKey() {
        return pushBySdk ? cpOrderNo : transNo;
    }

    // Older cashiers take the amount in yuan rather than fen.
    public void unitConvert() {
        // Each call converts the current value again, and a null amount is passed to
        // normalizeDecimal as it is.
        orderAmount = DeviceInfoUtils.normalizeDecimal(orderAmount);
    }

    // An order that carries both the game's order number and the SDK's transaction number.
    public boolean hasSecondNum() {
        // Null and empty count alike. cpOrderNo "C1" with transNo "" gives false, and two
        // non-empty numbers give true.
        return cpOrderNo != null && cpOrderNo.length() > 0 && transNo != null && transNo.length() > 0;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    // The order's fields, by name, for the cashier page's address.
    public Map<String, String> toMapParams() {
        // Only non-null fields are added, under the cashier's key names, so cpOrderNo goes under
        // "cpOrderNumber".
        Map<String, String> map = new HashMap<String, String>();
        putIfSet(map, "appId", appId);
        putIfSet(map, "transNo", transNo);
        putIfSet(map, "cpOrderNumber", cpOrderNo);
        putIfSet(map, "productName", productName);
        putIfSet(map, "productDesc", productDesc);
        putIfSet(map, "orderAmount", orderAmount);
        putIfSet(map, "vivoSignature", vivoSignature);
        putIfSet(map, "extUid", extUid);
        putIfSet(map, "notifyUrl", notifyUrl);
        putIfSet(map, "expireTime", expireTime);
        putIfSet(map, "extInfo", extInfo);
        putIfSet(map, "uid", uid);
        putIfSet(map, "token", token);
        putIfSet(map, "cpAgreementNo", cpAgreementNo);
        // Extra params go in last, so an extra key such as "transNo" overrides the field of the
        // same name.
        map.putAll(extraMap);
        return map;
    }

    /**
     * An empty string is still added; only null is skipped.
     */
    private static void putIfSet(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public static class Builder {
        /**
         * The one instance that every setter writes to. build hands it out without copying, so
         * building twice yields the same object.
         */
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setTransNo(String transNo) {
            info.transNo = transNo;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        public Builder setAccessOpenid(String accessOpenid) {
            info.accessOpenid = accessOpenid;
            return this;
        }

        public Builder setCpAgreementNo(String cpAgreementNo) {
            info.cpAgreementNo = cpAgreementNo;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            // A repeated key replaces the earlier value.
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
