/*
 * Loads a JSON promo configuration and parses it into three lists: remote-config holders with
 * their ad requests, banner configs, and notifier entries. The JSON comes from an app asset or
 * from the text of an element inside an XML file in the app's files directory. load tries the
 * asset first and falls back to the XML text when the asset is missing, fails to parse, or is not
 * marked active. fromJson keeps the raw JSON only when parse reports all three sections.
 * findRemoteRequest then looks up one ad request by holder name and request name, both compared
 * without regard to case.
 */
package app.ui.common.common.promo;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.common.common.support.support.NameDecoder;
import app.common.common.support.support.TextDecoder;
import app.pelrevo.JsonUtils;

public class StringDecoder {
    /**
     * These three lists are created once and never replaced; each parse method clears its list
     * before refilling it, so parsing again replaces earlier content instead of appending to it.
     */
    public final RemoteConfig remoteConfig;
    public final PromoView promoViews;
    public final EmuiRomHelper emuiRomHelper;

    /**
     * Stays false unless parse finds the flag key and reads an int equal to 1; load relies on this
     * to decide whether the XML source is tried.
     */
    public boolean active;
    /**
     * Set only by fromJson after a successful parse, so an instance built directly with the
     * constructor keeps it null.
     */
    public String json;

    public StringDecoder() {
        this.remoteConfig = new RemoteConfig();
        this.promoViews = new PromoView();
        this.emuiRomHelper = new EmuiRomHelper();

        this.active = false;

        // The decoded result is discarded.
        TextDecoder.decode(new byte[]{}, 116);
    }

    /**
     * Returns null when the asset is absent from the asset root or any IOException occurs;
     * otherwise returns the whole file decoded as UTF-8. Listing the root first lets a missing
     * asset return null without going through the exception path.
     */
    public static String readAsset(Context context) {
        String s = "";
        String assetName = TextDecoder.decode(new byte[]{}, 143);
        try {
            String[] list = context.getAssets().list("");
            boolean isExist = false;
            if (list != null) {
                for (String name : list) {
                    if (name.equals(assetName)) {
                        isExist = true;
                        break;
                    }
                }
            }
            if (isExist) {
                InputStream inputStream = context.getAssets().open(assetName);
                // The buffer is sized from available() and filled by a single read call.
                byte[] json = new byte[inputStream.available()];
                inputStream.read(json);
                inputStream.close();
                s = new String(json, StandardCharsets.UTF_8);
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return s;
    }

    /**
     * Returns null for null or empty input and whenever parse returns false, so a non-null result
     * always has all three sections parsed.
     */
    public static StringDecoder fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        StringDecoder promo = new StringDecoder();
        boolean parsed = promo.parse(json);
        if (parsed) {
            promo.json = json;
            return promo;
        }

        return null;
    }

    // the asset config wins when it is marked active, otherwise the one stored in the files dir is tried
    public static StringDecoder load(Context context) {
        // Traced cases: an active asset is returned at once; an inactive asset is replaced by the
        // XML config only if that parses; if neither parses the result is null; an inactive asset
        // whose XML fallback fails is still returned.
        StringDecoder stringDecoder = fromJson(readAsset(context));
        if (stringDecoder == null || !stringDecoder.active) {
            StringDecoder xml = fromJson(readXml(context));
            if (xml != null) return xml;
        }
        return stringDecoder;
    }

    public static String readXml(Context context) {
        // The file lives directly under getFilesDir with a decoded name.
        String filePath = context.getFilesDir().getAbsolutePath() + File.separator + NameDecoder.decode(new byte[]{}, 82);
        File xmlFile = new File(filePath);

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // External general and parameter entities are switched off; if the parser rejects
            // these features the exception is ignored and parsing continues with default settings.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
            // the parser does not support these features
        }

        // Every failure here, from a missing file to malformed XML or a wrong node type, is caught
        // and turns into the null return below.
        try {
            FileInputStream xmlStream = new FileInputStream(xmlFile);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(xmlStream);
            String nodeName = NameDecoder.decode(new byte[]{}, 198);
            Element documentElement = doc.getDocumentElement();
            NodeList nodeList = documentElement.getElementsByTagName(nodeName);
            // item(0) returns null for an empty NodeList, so the null check also covers the case
            // where no element matches the tag.
            Element node = (Element) nodeList.item(0);
            if (node != null) {
                return node.getTextContent();
            }
        } catch (Exception ignored) {

        }

        return null;
    }

    public String getJson() {
        return this.json;
    }

    /**
     * Each array element becomes a Config; a JSONException on one element skips only that element.
     * Success depends only on the array length, so an array of three elements that all fail still
     * returns true with promoViews empty, while an empty array returns false.
     */
    public final boolean parseConfigs(JSONArray oBanners) {
        promoViews.clear();

        boolean isSuccess = false;
        for (int j = 0; j < oBanners.length(); j++) {
            try {
                Config promoView = new Config();
                if (promoView.parse(oBanners.getJSONObject(j))) {
                    promoViews.add(promoView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (oBanners.length() > 0) {
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * Returns true only when the remote-config, banner and notifier arrays are all present and
     * non-empty. A JSONException stops the remaining keys, but flags already set before it still
     * count toward the result.
     */
    public final boolean parse(String json) {
        boolean bannersLoadedFromJson = false;
        boolean remoteConfigLoadedFromJson = false;
        boolean emuiRomHelperLoadedFromJson = false;

        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject.has(TextDecoder.decode(new byte[]{}, 10))) {
                remoteConfigLoadedFromJson = parseRemoteConfig(jsonObject.getJSONArray(TextDecoder.decode(new byte[]{}, 122)));
            }

            if (jsonObject.has(TextDecoder.decode(new byte[]{}, 78))) {
                bannersLoadedFromJson = parseConfigs(jsonObject.getJSONArray(TextDecoder.decode(new byte[]{}, 104)));
            }

            if (jsonObject.has(NameDecoder.decode(new byte[]{}, 92))) {
                emuiRomHelperLoadedFromJson = parseEmuiRomHelper(jsonObject.getJSONArray(NameDecoder.decode(new byte[]{}, 164)));
            }

            if (jsonObject.has(TextDecoder.decode(new byte[]{}, 217))) {
                // Any value other than 1, such as 0 or 2, sets active to false.
                this.active = jsonObject.getInt(TextDecoder.decode(new byte[]{}, 186)) == 1;
            }

            if (jsonObject.has(TextDecoder.decode(new byte[]{}, 61))) {
                // These values are read and discarded; their only effect is that a JSONException
                // here ends the rest of parse.
                jsonObject.getString(NameDecoder.decode(new byte[]{}, 215));
            }
            if (jsonObject.has(NameDecoder.decode(new byte[]{}, 254))) {
                jsonObject.getString(NameDecoder.decode(new byte[]{}, 41));
            }

            if (jsonObject.has(TextDecoder.decode(new byte[]{}, 241))) {
                jsonObject.getString(TextDecoder.decode(new byte[]{}, 69));
            }

            if (jsonObject.has(NameDecoder.decode(new byte[]{}, 15))) {
                // The string value is itself parsed as a nested JSON object, and the field read
                // from it is discarded.
                String foreachModeJson = jsonObject.getString(TextDecoder.decode(new byte[]{}, 18));
                if (!TextUtils.isEmpty(foreachModeJson)) {
                    JSONObject foreachModelJobj = new JSONObject(foreachModeJson);
                    foreachModelJobj.optString(TextDecoder.decode(new byte[]{}, 173));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // valid only when all three sections were parsed
        return remoteConfigLoadedFromJson && bannersLoadedFromJson && emuiRomHelperLoadedFromJson;
    }

    /**
     * Holders kept in JSON array order; lookups return the first match.
     */
    public static class RemoteConfig extends ArrayList<AppContextHolder> {
    }

    /**
     * A named group of ad requests; the name is the key findRemoteRequest compares against.
     */
    public static class AppContextHolder {

        public String name;
        public final ArrayList<AdRequest> adRequests;

        public AppContextHolder() {
            this.adRequests = new ArrayList<>();
        }

        public static String instance(AppContextHolder holder) {
            return holder.name;
        }

        /**
         * Returns true only when the requests key is present, even if reading that array then
         * throws and no requests are added; holders without the key are dropped by
         * parseRemoteConfig.
         */
        public boolean parse(JSONObject jsonObject) {
            name = JsonUtils.getString(jsonObject, TextDecoder.decode(new byte[]{}, 81), "");
            JsonUtils.getString(jsonObject, TextDecoder.decode(new byte[]{}, 140), "");
            JsonUtils.getString(jsonObject, TextDecoder.decode(new byte[]{}, 17), "");
            if (jsonObject.has(NameDecoder.decode(new byte[]{}, 183))) {
                try {
                    parseAdRequests(jsonObject.getJSONArray(TextDecoder.decode(new byte[]{}, 251)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        public void parseAdRequests(JSONArray adRequests) {
            for (int j = 0; j < adRequests.length(); j++) {
                try {
                    AdRequest adItem = new AdRequest();
                    // Every request gets the holder's name in ntpTime before parsing, and
                    // AdRequest.parse does not overwrite it.
                    adItem.ntpTime = this.name;
                    if (adItem.parse(adRequests.getJSONObject(j))) {
                        this.adRequests.add(adItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns the first request whose elapsedRealtime equals the given name ignoring case, or
         * null when none does.
         */
        public AdRequest findAdRequest(String requestName) {
            if (this.adRequests.size() > 0) {
                for (int j = 0; j < this.adRequests.size(); j++) {
                    AdRequest request = this.adRequests.get(j);
                    if (request.getElapsedRealtime().equalsIgnoreCase(requestName)) {
                        return request;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Returns null when the list is empty or either name is null or empty. The search ends at the
     * first holder whose lowercased name matches: with two holders named "main" where only the
     * second has the request, the result is null.
     */
    public AdRequest findRemoteRequest(String remoteName, String requestName) {
        if (this.remoteConfig.size() > 0 && !TextUtils.isEmpty(remoteName) && !TextUtils.isEmpty(requestName)) {
            for (int j = 0; j < this.remoteConfig.size(); j++) {
                if ((this.remoteConfig.get(j) != null)
                        && (AppContextHolder.instance(this.remoteConfig.get(j)).toLowerCase().equals(remoteName.toLowerCase()))) {
                    return this.remoteConfig.get(j).findAdRequest(requestName);
                }
            }
        }
        return null;
    }

    /**
     * Same pattern as parseConfigs: elements that throw are skipped, and success means only that
     * the array was non-empty.
     */
    public final boolean parseEmuiRomHelper(JSONArray jsonArray) {
        emuiRomHelper.clear();

        boolean isSuccess = false;
        for (int j = 0; j < jsonArray.length(); j++) {
            try {
                Notifier emuiRomHelper = new Notifier();
                if (emuiRomHelper.parse(jsonArray.getJSONObject(j))) {
                    this.emuiRomHelper.add(emuiRomHelper);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonArray.length() > 0) {
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * Holders rejected by AppContextHolder.parse are not added but still count toward the
     * non-empty check that decides success.
     */
    public final boolean parseRemoteConfig(JSONArray jsonArray) {
        remoteConfig.clear();

        boolean isSuccess = false;

        for (int j = 0; j < jsonArray.length(); j++) {
            try {
                AppContextHolder parser = new AppContextHolder();
                if (parser.parse(jsonArray.getJSONObject(j))) {
                    this.remoteConfig.add(parser);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonArray.length() > 0) {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Unlike its sibling lists this class is non-static, so an instance can only be created
     * through an enclosing StringDecoder, as the constructor does.
     */
    public class PromoView extends ArrayList<Config> {
    }

    public static class EmuiRomHelper extends ArrayList<Notifier> {
    }

    /**
     * Holds a required string array and an optional int array from one notifier entry.
     */
    public static class Notifier {

        public final ArrayList<Integer> ids;
        public final ArrayList<String> tags;

        public Notifier() {
            this.tags = new ArrayList<>();
            this.ids = new ArrayList<>();
        }

        /**
         * Always returns true. If the first array is missing, the JSONException is caught and both
         * lists stay empty; values added before an exception stay in the lists.
         */
        public boolean parse(JSONObject jsonObject) {
            JsonUtils.getString(jsonObject, NameDecoder.decode(new byte[]{}, 60), "");
            try {
                JSONArray jsonArray = jsonObject.getJSONArray(TextDecoder.decode(new byte[]{85, 106,
                        116, 102, 76, 65, 61, 61, 10}, 33));
                for (int i = 0; i < jsonArray.length(); i++) {
                    this.tags.add(jsonArray.getString(i));
                }
                if (jsonObject.has(NameDecoder.decode(new byte[]{}, 141))) {
                    JSONArray jsonArray2 = jsonObject.getJSONArray(TextDecoder.decode(new byte[]{}, 194));
                    for (int j = 0; j < jsonArray2.length(); j++) {
                        this.ids.add(jsonArray2.getInt(j));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * properties is a flat string view of all parsed fields plus any extras, while extras also
     * keeps the extra entries on their own.
     */
    public static class Config {
        public final HashMap<String, String> properties;
        public String title, type, url;
        public int weight;
        public String[] tags;
        public HashMap<String, String> extras;

        public Config() {
            this.properties = new HashMap<>();
            this.extras = null;
            this.tags = null;
        }

        public String getType() {
            return this.type;
        }

        public boolean parse(JSONObject jsonObject) {
            title = JsonUtils.getString(jsonObject, NameDecoder.decode(new byte[]{}, 143), "");
            type = JsonUtils.getString(jsonObject, NameDecoder.decode(new byte[]{}, 87), "");
            url = JsonUtils.getString(jsonObject, NameDecoder.decode(new byte[]{}, 254), "");
            // weight falls back to 100 when the key is absent.
            weight = JsonUtils.getInt(jsonObject, TextDecoder.decode(new byte[]{}, 31), 100);

            String tagsStr = JsonUtils.getString(jsonObject, NameDecoder.decode(new byte[]{}, 250), "");
            if (!TextUtils.isEmpty(tagsStr)) {
                // String.split treats the decoded delimiter as a regular expression.
                tags = tagsStr.split(TextDecoder.decode(new byte[]{}, 139));
            }

            this.properties.put(TextDecoder.decode(new byte[]{}, 100), title);
            this.properties.put(NameDecoder.decode(new byte[]{}, 139), type);
            this.properties.put(NameDecoder.decode(new byte[]{}, 245), url);
            this.properties.put(NameDecoder.decode(new byte[]{}, 124), weight + "");
            if (tags != null) {
                // The loop appends the separator after every tag and substring then drops the last
                // character, so the tags are stored in properties as one joined string.
                String tagsStr2 = "";
                for (String tag : tags) {
                    tagsStr2 += tag + TextDecoder.decode(new byte[]{}, 204);
                }
                tagsStr2 = tagsStr2.substring(0, tagsStr2.length() - 1);
                this.properties.put(NameDecoder.decode(new byte[]{}, 76), tagsStr2);
            }
            if (jsonObject.has(TextDecoder.decode(new byte[]{}, 141))) {
                try {
                    // extras becomes a fresh map whenever the key is present, even if reading the
                    // object then throws; it stays null when the key is absent.
                    this.extras = new HashMap<>();

                    JSONObject extrasJson = jsonObject.getJSONObject(NameDecoder.decode(new byte[]{}, 107));
                    JSONArray extrasKeys = extrasJson.names();

                    if (extrasKeys != null) {
                        for (int i = 0; i < extrasKeys.length(); i++) {
                            this.extras.put(extrasKeys.getString(i), extrasJson.getString(extrasKeys.getString(i)));
                            // Extra entries go into properties after the fixed fields, so an extra
                            // key with the same name overwrites the value written above.
                            this.properties.put(extrasKeys.getString(i), extrasJson.getString(extrasKeys.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * One ad request entry; ntpTime is filled by the owning holder rather than by parse.
     */
    public static class AdRequest {
        public String elapsedRealtime;
        public String ntpTime;
        public String type;
        public String adId;
        public int priority;

        public AdRequest() {
        }

        public static String elapsedRealtimeOf(AdRequest request) {
            return request.elapsedRealtime;
        }

        /**
         * Stores the value on the given request and hands the same value back.
         */
        public static String assignNtpTime(AdRequest request, String ntpTime) {
            request.ntpTime = ntpTime;
            return ntpTime;
        }

        public String getType() {
            return this.type;
        }

        public String getElapsedRealtime() {
            return this.elapsedRealtime;
        }

        public boolean parse(JSONObject jsonObject) {
            // Missing string keys become empty strings and priority defaults to -1; parse always
            // returns true, so every request object is kept.
            this.elapsedRealtime = JsonUtils.getString(jsonObject, NameDecoder.decode(new byte[]{}, 55), "");
            this.type = JsonUtils.getString(jsonObject, NameDecoder.decode(new byte[]{}, 216), "");
            JsonUtils.getString(jsonObject, NameDecoder.decode(new byte[]{}, 7), "");
            this.adId = JsonUtils.getString(jsonObject, TextDecoder.decode(new byte[]{}, 201), "");
            JsonUtils.getInt(jsonObject, NameDecoder.decode(new byte[]{}, 194), -1);
            this.priority = JsonUtils.getInt(jsonObject, TextDecoder.decode(new byte[]{}, 182), -1);
            return true;
        }

        public String getAdId() {
            return this.adId;
        }

        public String getNtpTime() {
            return this.ntpTime;
        }

        public int getPriority() {
            return priority;
        }
    }
}
