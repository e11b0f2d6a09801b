/*
 * Holds the state of one download task created for a source and slot, with plain getters and
 * setters that other code uses to fill in app details, progress, retries and an ad material. The
 * constructor sets defaults for creation time, status, priority and expiry. The id stays -1 until
 * a caller assigns one with setId. The static replaceParams helper substitutes macro values into a
 * URL by calling ParamReplacer once per usable map entry.
 */
package com.vivo.mobilead.database;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

import CyreTra.core.util.crypto.Session.StringDecoder;
import CyreTra.core.util.crypto.Session.StringDecoder2;
import com.vivo.mobilead.manager.ParamReplacer;
import com.vivo.mobilead.model.RequestUrls.AdMaterial;

public class DownloadTask {

    private String source;
    private String packageName;
    private String iconUrl;
    private String title;
    private String description;

    private int status;
    /**
     * Starts at 0 and changes only through setRetries, since nothing in this class increments it.
     */
    private int retries = 0;

    private String slotId;
    private String label;
    private long createTime;
    private int state;
    private int priority;
    private long expireTime;
    /**
     * Stays -1 until setId is called, so -1 can be used to tell a task that has not yet been given
     * an id.
     */
    private long id = -1;
    private AdMaterial material;

    /**
     * createTime is taken from the wall clock in milliseconds at construction. Status starts at 1,
     * priority at 0 and expireTime at -1, while the text fields, material and hint stay null until
     * set.
     */
    public DownloadTask(String source, String slotId) {
        this.source = source;
        this.slotId = slotId;
        this.createTime = System.currentTimeMillis();
        this.status = 1;
        this.priority = 0;
        this.expireTime = -1;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return this.state;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    private String hint;
    private int progress;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getStatus() {
        return status;
    }

    public AdMaterial getMaterial() {
        return material;
    }

    public String getTitle() {
        return title;

    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getPriority() {
        return priority;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Unlike the other text getters, this never returns null: both null and "" come back as "", so
     * callers can use the result directly.
     */
    public String getDescription() {
        if (TextUtils.isEmpty(description)) return "";
        return description;
    }

    public String getSource() {
        return source;
    }


    /**
     * Joins the fields into one string, each after a label from StringDecoder or StringDecoder2,
     * with a quote after the text fields and a closing brace at the end. Label, state, material
     * and id are not included.
     */
    @Override
    public String toString() {
        return StringDecoder2.INSTANCE(new byte[]{}, 0) + expireTime +
                StringDecoder2.INSTANCE(new byte[]{}, 173) + source + '\'' +
                StringDecoder.timer(new byte[]{}, 211) + createTime +
                StringDecoder2.INSTANCE(new byte[]{}, 69) + status +
                StringDecoder2.INSTANCE(new byte[]{}, 167) + priority +
                StringDecoder2.INSTANCE(new byte[]{}, 221) + slotId + '\'' +
                StringDecoder2.INSTANCE(new byte[]{}, 158) + title + '\'' +
                StringDecoder2.INSTANCE(new byte[]{}, 227) + packageName + '\'' +
                StringDecoder2.INSTANCE(new byte[]{}, 121) + iconUrl + '\'' +
                StringDecoder2.INSTANCE(new byte[]{}, 221) + progress +
                StringDecoder.timer(new byte[]{}, 181) + retries +
                StringDecoder.timer(new byte[]{}, 178) + hint + '\'' +
                StringDecoder2.INSTANCE(new byte[]{}, 249) + description + '\'' +
                '}';
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setMaterial(AdMaterial material) {
        this.material = material;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getRetries() {
        return retries;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    // the row id of the task's database record, -1 before it is stored
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSlotId() {
        return slotId;
    }

    /**
     * Returns url unchanged when the map is null. Otherwise each entry feeds the previous result
     * into ParamReplacer, so replacements build on one another in the map's iteration order.
     */
    public static String replaceParams(String url, Map<String, String> macroReplaceMap) {
        if (macroReplaceMap == null) {
            return url;
        }

        Set<String> keys = macroReplaceMap.keySet();
        for (String key : keys) {
            String value = macroReplaceMap.get(key);
            // Entries with a null or empty value are skipped and leave their macro in the URL. For
            // example, with {a: "1", b: ""} only a is replaced.
            if (!TextUtils.isEmpty(value)) {
                url = ParamReplacer.replaceParam(url, key, value);
            }
        }

        return url;
    }


}
