/*
 * Builds an Intent that opens an app-store page for an app id through a device-specific store
 * package. Rules are loaded lazily from a JSON array in the SM store, or from a built-in Base64
 * text when that store value is empty. loadRules keeps the first rule whose manufacturer list
 * names Build.MANUFACTURER, case-insensitively, in matchedRule. isFlagEnabled and matchesFlag
 * trigger that load and test a caller's flag against the rule's flagMask, one bitwise and one by
 * equality. buildMarketIntent uses the matched rule's package list and URI template and returns
 * the first intent the PackageManager can resolve.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.encoding.Charsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class MarketIntentHelper {

    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, 109);

    public static long getVersionCode() {
        return 15;
    }

    /**
     * Returns the intent only when some activity resolves it under MATCH_DEFAULT_ONLY, otherwise
     * null, so buildMarketIntent moves on to the next package.
     */
    private static Intent checkResolvable(Context context, Intent intent) {
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            return intent;
        }
        return null;
    }

    /**
     * isFlagEnabled returns true only with a non-null matchedRule, so the rule fields below are
     * set; appId is put into uriTemplate with String.format. Packages are tried in list order and
     * the first resolvable one wins. Returns null for an empty appId, a failed flag check or no
     * resolvable package.
     */
    public static Intent buildMarketIntent(Context context, String appId, long sw) {
        if (!TextUtils.isEmpty(appId) && isFlagEnabled(sw)) {
            String[] packageNames = matchedRule.packageNames;
            String uriTemplate = matchedRule.uriTemplate;
            Logger.logTagged(StringDecoder3.decode(new byte[]{}, 48), StringDecoder3.decode(new byte[]{}, 236), new Object[]{packageNames, uriTemplate});
            if (packageNames != null) {
                for (String packageName : packageNames) {
                    if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(uriTemplate)) {
                        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 72), Uri.parse(String.format(uriTemplate, appId)));
                        intent.setPackage(packageName);
                        // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, required when an activity
                        // is started from a non-Activity context.
                        intent.addFlags(268435456);
                        intent = checkResolvable(context, intent);
                        if (intent != null) {
                            return intent;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Passes when the flag shares any bit with flagMask, e.g. flag 4 with mask 12 gives 12 & 4 = 4
     * > 0, true. A non-positive flag returns false without loading; while no rule matches, every
     * call runs loadRules again.
     */
    public static boolean isFlagEnabled(long flag) {
        if (flag > 0) {
            if (matchedRule == null) {
                loadRules();
            }
            if (matchedRule != null && (matchedRule.flagMask & flag) > 0) {
                return true;
            }
        }
        return false;
    }

    public static class ManufacturerRule {
        public String manufacturerList; // 1. 设备厂商列表
        public String[] packageNames; // 2. 包名列表
        public String uriTemplate; // 3. 跳转URI模板
        public long flagMask; // 4. 设备适用的flag位，对应MarketIntentHelper中的flag变量

        private ManufacturerRule() {
        }
    }

    /**
     * Set only inside loadRules and only to a rule matching this device; stays null when none
     * matches.
     */
    private volatile static ManufacturerRule matchedRule;

    private static void loadRules() {
        String str = GDTADManager.getInstance().getSM().getString(StringDecoder.decode(new byte[]{}, 200));
        if (TextUtils.isEmpty(str)) { // 如果是空的话，就加载内置的默认规则
            // Base64 flag 0 is DEFAULT; this built-in text replaces the stored value only when
            // that value is empty.
            byte[] bytes = Base64.decode(StringDecoder3.decode(new byte[]{}, 10), 0);
            if (bytes != null) {
                str = new String(bytes, Charsets.DEFAULT);
            }
        }
        try {
            JSONArray array = new JSONArray(str);
            for (int i = 0; i < array.length(); i++) {
                JSONObject ruleObject = array.optJSONObject(i);
                if (ruleObject == null) continue;
                ManufacturerRule rule = new ManufacturerRule();
                rule.manufacturerList = ruleObject.optString(StringDecoder.decode(new byte[]{}, 0));
                String packageNamesKey = StringDecoder3.decode(new byte[]{}, 21);
                String stringData = ruleObject.optString(packageNamesKey);
                if (stringData != null) {
                    // An empty value splits into one empty name, which buildMarketIntent skips
                    // through its isEmpty check.
                    rule.packageNames = stringData.split(StringDecoder3.decode(new byte[]{}, 52));
                }
                String uriTemplateKey = StringDecoder.decode(new byte[]{}, 231);
                String uriTemplateDefault = StringDecoder.decode(new byte[]{}, 223);
                // The decoded default template is used when the key is absent.
                String uriTemplate = ruleObject.optString(uriTemplateKey, uriTemplateDefault);
                rule.uriTemplate = uriTemplate;
                // optLong gives 0 for a missing key, and such a rule fails both flag checks, which
                // need a positive flag matching the mask.
                long flagMask = ruleObject.optLong(StringDecoder.decode(new byte[]{}, 123));
                rule.flagMask = flagMask;
                if (!TextUtils.isEmpty(rule.manufacturerList)) {
                    String[] manufacturers = rule.manufacturerList.split(StringDecoder.decode(new byte[]{}, 13));
                    if (manufacturers.length > 0) {
                        for (String manufacturer : manufacturers) {
                            // The first matching rule in array order is kept and loading stops
                            // there.
                            if (!TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) {
                                matchedRule = rule;
                                return; // 理论上，后面的 渠道就没必须去读取了
                            }
                        }
                    }
                }
            }
        } catch (JSONException ex) {
            // A parse error leaves matchedRule unchanged, so the next flag check tries to load
            // again.
            Logger.log(LOG_TAG, ex.getMessage());
        }
    }

    /**
     * Unlike isFlagEnabled, this requires the mask to equal the flag exactly: a mask of 12 passes
     * isFlagEnabled(4) but fails matchesFlag(4).
     */
    private static boolean matchesFlag(long flag) {
        if (flag > 0) {
            if (matchedRule == null) {
                loadRules();
            }
            if (matchedRule != null && matchedRule.flagMask == flag) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTypeFourEnabled() {
        return matchesFlag(4);
    }

    public static boolean isTypeEightEnabled() {
        return matchesFlag(8);
    }
}
