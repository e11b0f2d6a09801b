/*
 * Holds one content entry twice over: as typed public fields and as a parallel key-value map that
 * is rendered as JSON. Either constructor fills both, one from separate arguments and one by
 * reading keys back out of a given map. Both then call buildText, which derives the text field and
 * writes it into the map. toString serializes only the map, so later changes to the fields or
 * through setText reach the JSON only if they are also put into values.
 */
package app.sdk.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.image.loader.AdRequestParam;
import app.util.crypto.text.codec.StringDecoder;
import app.util.crypto.text.codec.StringDecoder2;

public class ContentItem {
    public String name;
    public int count;
    public String label;
    public String title;
    public String summary;
    public String format;
    public int version;
    public int width;
    public int type;
    public String identifier;
    /**
     * Defaults to 1. The argument constructor overwrites it with 1 or 0 from its boolean.
     */
    public int enabled = 1;
    public String text;
    /**
     * Mirror of the fields under decoded keys, and the only source for toString. The map
     * constructor replaces this instance with the caller's map.
     */
    public Map<String, Object> values = new HashMap<String, Object>();

    /**
     * Parameters land in fields under other names: type goes to format, rowSize to version,
     * textSize to width and isShow to type.
     */
    public ContentItem(String name, int count, String label,
                       String title, String summary, String type,
                       int rowSize, int textSize, int isShow, String identify,
                       boolean enable) {
        this.name = name;
        this.count = count;
        this.label = label;
        this.title = title;
        this.summary = summary;
        this.format = type;
        this.version = rowSize;
        this.width = textSize;
        this.type = isShow;
        this.identifier = identify;
        this.enabled = enable ? 1 : 0;

        values.put(StringDecoder.decode(new byte[]{}, 252), name);
        values.put(StringDecoder.decode(new byte[]{}, 198), count);
        values.put(StringDecoder.decode(new byte[]{}, 122), label);
        values.put(StringDecoder2.decode(new byte[]{}, 185), title);
        values.put(StringDecoder2.decode(new byte[]{}, 163), summary);
        values.put(StringDecoder2.decode(new byte[]{}, 62), type);
        values.put(StringDecoder2.decode(new byte[]{}, 67), rowSize);
        values.put(StringDecoder2.decode(new byte[]{}, 46), textSize);
        values.put(StringDecoder2.decode(new byte[]{}, 78), isShow);
        values.put(StringDecoder.decode(new byte[]{}, 43), identify);
        // The converted enabled field is stored here rather than the boolean, so the map holds 1
        // or 0.
        values.put(StringDecoder2.decode(new byte[]{}, 242), enabled);

        // buildText must run after every field is set, because it reads version, type and format.
        // text is still null here, so a nonzero version puts a null text entry into the map.
        buildText();
    }

    public ContentItem(Map<String, Object> values) {
        // The given map is kept by reference, not copied, so the text entry that buildText puts
        // also lands in the caller's map.
        this.values = values;

        this.name = (String) values.get(StringDecoder.decode(new byte[]{}, 207));
        // Each int field is unboxed from an Integer cast. A missing key throws
        // NullPointerException, and a value of another type throws ClassCastException.
        this.count = (Integer) this.values.get(StringDecoder.decode(new byte[]{}, 132));
        this.label = (String) this.values.get(StringDecoder.decode(new byte[]{}, 23));
        this.title = (String) this.values.get(StringDecoder.decode(new byte[]{}, 220));
        this.summary = (String) this.values.get(StringDecoder.decode(new byte[]{}, 10));
        this.format = (String) this.values.get(StringDecoder.decode(new byte[]{}, 236));
        this.version = (Integer) this.values.get(StringDecoder2.decode(new byte[]{}, 184));
        this.width = (Integer) this.values.get(StringDecoder2.decode(new byte[]{}, 199));
        this.type = (Integer) this.values.get(StringDecoder2.decode(new byte[]{}, 7));
        this.identifier = (String) this.values.get(StringDecoder.decode(new byte[]{}, 72));
        this.enabled = (Integer) this.values.get(StringDecoder2.decode(new byte[]{}, 218));

        buildText();
    }

    @Override
    public String toString() {
        // Built from values, not from the fields. setText alone changes only the field, so the
        // JSON keeps the earlier text until buildText runs again.
        JSONObject json = new JSONObject(values);
        return json.toString();
    }

    public String getFormat() {
        return format;
    }

    /**
     * 获取名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取概要信息
     */
    public String getSummary() {
        return summary;
    }

    public int getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * 设置内容信息
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the int flag: 1 or 0 from the argument constructor, otherwise whatever integer the
     * map held.
     */
    public int isEnabled() {
        return enabled;
    }

    public int getCount() {
        return count;
    }

    /**
     * text is replaced only when version is 0. Any other version keeps the current text, which may
     * be null, but still writes it to the map.
     */
    public void buildText() {
        // version 为 0 时按 type 选取文本，再按 format 加上前后缀
        if (this.version == 0) {
            // A type equal to AdRequestParam.TYPE_TEXT picks one base string, and any other type
            // picks the other.
            if (type == AdRequestParam.TYPE_TEXT)
                this.text = StringDecoder.decode(new byte[]{}, 36);
            else
                this.text = StringDecoder2.decode(new byte[]{}, 146);

            // format must be non-null here, since equals is called on it. Branches are tried in
            // order, and only the first match wraps the base string. For example, a format
            // matching the second branch gives that branch's prefix, then the base string, then
            // its suffix. If nothing matches, the base string stays unwrapped.
            if (this.format.equals(StringDecoder.decode(new byte[]{}, 157))) {
                this.text = StringDecoder2.decode(new byte[]{}, 151) + this.text + StringDecoder.decode(new byte[]{}, 86);
            } else if (this.format.equals(StringDecoder.decode(new byte[]{}, 147))) {
                this.text = StringDecoder.decode(new byte[]{}, 114) + this.text + StringDecoder2.decode(new byte[]{}, 64);
            } else if (this.format.equals(StringDecoder.decode(new byte[]{}, 10))) {
                this.text = StringDecoder.decode(new byte[]{}, 28) + this.text + StringDecoder2.decode(new byte[]{}, 177);
            } else if (this.format.equals(StringDecoder2.decode(new byte[]{}, 101))) {
                this.text = StringDecoder2.decode(new byte[]{}, 34) + this.text + StringDecoder2.decode(new byte[]{}, 29);
            } else if (this.format.equals(StringDecoder.decode(new byte[]{}, 197))) {
                this.text = StringDecoder2.decode(new byte[]{}, 191) + this.text + StringDecoder2.decode(new byte[]{}, 59);
            } else if (this.format.equals(StringDecoder.decode(new byte[]{}, 98))) {
                this.text = StringDecoder.decode(new byte[]{}, 209) + this.text + StringDecoder2.decode(new byte[]{}, 44);
            } else if (this.format.equals(StringDecoder2.decode(new byte[]{}, 154))) {
                this.text = StringDecoder2.decode(new byte[]{}, 208) + this.text + StringDecoder.decode(new byte[]{}, 240);
            } else if (this.format.equals(StringDecoder2.decode(new byte[]{}, 249))) {
                this.text = StringDecoder2.decode(new byte[]{}, 163) + this.text + StringDecoder.decode(new byte[]{}, 204);
            } else if (this.format.equals(StringDecoder2.decode(new byte[]{}, 212))) {
                this.text = StringDecoder2.decode(new byte[]{}, 144) + this.text + StringDecoder.decode(new byte[]{}, 238);
            } else if (this.format.equals(StringDecoder2.decode(new byte[]{}, 57))) {
                this.text = StringDecoder.decode(new byte[]{}, 204) + this.text + StringDecoder2.decode(new byte[]{}, 70);
            } else if (this.format.equals(StringDecoder.decode(new byte[]{}, 95))) {
                this.text = StringDecoder.decode(new byte[]{}, 15) + this.text + StringDecoder.decode(new byte[]{}, 181);
            }
        }
        // Runs for every version, keeping the map's text entry in step with the field for
        // toString.
        values.put(StringDecoder.decode(new byte[]{}, 7), this.text);
    }

    public String getLabel() {
        return label;
    }

    public int getWidth() {
        return width;
    }
}
