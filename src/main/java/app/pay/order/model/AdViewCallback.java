/*
 * Holds a set of display style values (layer, alignment, border, margins, text, font, scale,
 * titles, language) and a status code in public fields with defaults, and carries any other string
 * pairs in an extras map. toMap flattens the fields, then the usable extras, into one string map.
 * The map constructor walks a map's entries, sends each recognised key to the matching setter or
 * field with number parsing, and stores every other key as an extra. Order values such as pay type
 * and order number live only in the extras under fixed keys, so they move wherever the extras go.
 * setStatus also replaces the Chinese title for three negative codes.
 */
package app.pay.order.model;

import app.util.util.crypto.Session.StringDecoder;
import app.util.util.crypto.Session.StringDecoder2;
import com.aep.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

public class AdViewCallback  {

    public int layer = 1;//图层级别
    public int alignment = 0;//对齐方式
    public int borderStyle = -1;//边线样式
    public int marginTop = -1; //上边距
    public int marginLeft = 0;//左边距
    public String text = "";//文本内容
    public String fontFace = ""; //字体
    /**
     * Starts at -4, a code setStatus does not map to a title; the field default is set directly,
     * so titleZH stays empty.
     */
    public int status = -4;
    public String id = "";//识别码
    public String titleZH = "";//中文标题
    public String titleEN = "";//英文标题
    public int fontSize = 0;//字体大小
    public float scaleWidth = 0;//宽度缩放
    public float scaleHigh = 1.0f;//高度缩放
    public String borderColor = "";//轮廓颜色
    public String lang = "";//语言

    /**
     * 其他附加内容封装在这里
     */
    public HashMap<String, String> map = new HashMap<>();

    /**
     * 设置状态，状态为 -1、-2、-3 时同时更新中文标题
     *
     * @param status
     */
    public void setStatus(int status) {
        // The status is stored before the switch, so codes that fall into the default branch are
        // still kept.
        this.status = status;
        String title = "";
        // Only -1, -2 and -3 produce a title; for example setStatus(-3) sets status to -3 and
        // replaces titleZH, while setStatus(0) changes only the status.
        switch (status) {
            case -1: {
                title = StringDecoder.decode(new byte[]{}, 57);
                break;
            }
            case -2: {
                title = StringDecoder.decode(new byte[]{}, 118);
                break;
            }
            case -3: {
                title = StringDecoder.decode(new byte[]{}, 153);
                break;
            }
            default: {
                // Returning here instead of breaking keeps the empty local title from overwriting
                // titleZH.
                return;
            }
        }
        titleZH = title;
    }

    /**
     * add an extra key/value pair
     *
     * @param key
     * @param value
     */
    public void putExtra(String key, String value) {
        // HashMap.put replaces any earlier value for the same key; null keys or values are
        // accepted here but are dropped later by toMap.
        map.put(key, value);
    }

    /**
     * copy alignment and border style from the given source
     *
     * @param subtitleStyle
     */
    public void loadFrom(InterstitialAd subtitleStyle) {
        // Only these two values are copied, and every other field keeps its value; a null source
        // throws NullPointerException.
        alignment = subtitleStyle.getAlignment();
        borderStyle = subtitleStyle.getBorderStyle();
    }

    /**
     * Convert the given style into a string map, extra entries included
     *
     * @return map of all values
     */
    public static HashMap<String, String> toMap(AdViewCallback payload) {
        // The anonymous subclass fills the fixed entries first, so an extra added afterwards under
        // the same key replaces the fixed value. String.valueOf on a null text gives the string
        // "null", while fields put directly, such as fontFace, borderColor or lang, can go in as
        // null.
        HashMap<String, String> map = new HashMap<String, String>() {{
            put(StringDecoder.decode(new byte[]{}, 105), String.valueOf(payload.getLayer()));
            put(StringDecoder2.decode(new byte[]{}, 58), String.valueOf(payload.getAlignment()));
            put(StringDecoder2.decode(new byte[]{}, 124), String.valueOf(payload.getBorderStyle()));
            put(StringDecoder.decode(new byte[]{}, 225), String.valueOf(payload.getMarginTop()));
            put(StringDecoder.decode(new byte[]{}, 196), String.valueOf(payload.getMarginLeft()));
            put(StringDecoder2.decode(new byte[]{}, 2), String.valueOf(payload.getText()));
            put(StringDecoder.decode(new byte[]{}, 66), payload.getFontFace());
            put(StringDecoder2.decode(new byte[]{}, 61), String.valueOf(payload.getStatus()));
            put(StringDecoder2.decode(new byte[]{}, 139), payload.getId());
            put(StringDecoder.decode(new byte[]{}, 161), String.valueOf(payload.getTitleZH()));
            put(StringDecoder2.decode(new byte[]{}, 210), payload.getTitleEN());
            put(StringDecoder2.decode(new byte[]{}, 173), String.valueOf(payload.getFontSize()));
            put(StringDecoder.decode(new byte[]{}, 250), String.valueOf(payload.getScaleWidth()));
            put(StringDecoder2.decode(new byte[]{}, 96), String.valueOf(payload.getScaleHigh()));
            put(StringDecoder2.decode(new byte[]{}, 35), payload.getBorderColor());
            put(StringDecoder.decode(new byte[]{}, 97), payload.getLang());
        }};
        // Extras with a null or empty key, or a null value, are skipped, and empty values are
        // kept; for example "" mapped to "x" is dropped, while "k" mapped to "" is copied.
        for (Map.Entry<String, String> entry : payload.getMap().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key == null || key.equals("") || value == null)
                continue;
            map.put(key, value);
        }
        return map;
    }

    /**
     * Leaves every field at its declared default and the extras empty.
     */
    public AdViewCallback(){}

    /**
     * create from a map as produced by toMap; unknown keys are kept as extras
     *
     * @param map
     */
    public AdViewCallback(HashMap<String, String> map) {
        // Entries with a null key or value are skipped, so those fields keep their defaults. A
        // non-numeric value for an integer or float key throws NumberFormatException from parseInt
        // or parseFloat and stops construction.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key == null || value == null) {
                continue;
            }

            if (key.equals(StringDecoder2.decode(new byte[]{}, 32))) {
                setLayer(Integer.parseInt(value));
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 107))) {
                setAlignment(Integer.parseInt(value));
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 124))) {
                // Border style is assigned to the field directly rather than through a setter,
                // with the same effect.
                borderStyle = Integer.parseInt(value);
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 91))) {
                setMarginTop(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 197))) {
                setMarginLeft(Integer.parseInt(value));
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 105))) {
                setText(value);
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 134))) {
                setFontFace(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 126))) {
                // Going through setStatus means a code of -1, -2 or -3 also replaces titleZH. If
                // the title key is present too, which value remains depends on HashMap iteration
                // order.
                setStatus(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 116))) {
                setId(value);
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 114))) {
                setTitleZH(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 232))) {
                setTitleEN(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 168))) {
                setFontSize(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 23))) {
                setScaleWidth(Float.parseFloat(value));
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 43))) {
                setScaleHigh(Float.parseFloat(value));
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 63))) {
                setBorderColor(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 15))) {
                setLang(value);
            } else {
                // Any key that matches no branch becomes an extra, which is how order values such
                // as payType or orderNo reach the getters below.
                this.putExtra(key, value);
            }
        }
    }

    /**
     * Get the layer
     *
     * @return layer
     */
    public int getLayer() {
        return layer;
    }

    /**
     * Get the vertical scale
     *
     * @return vertical scale
     */
    public float getScaleHigh() {
        return scaleHigh;
    }

    /**
     * Get the alignment
     *
     * @return alignment
     */
    public int getAlignment() {
        return alignment;
    }

    /**
     * Get the borderStyle
     *
     * @return borderStyle
     */
    public int getBorderStyle() {
        return borderStyle;
    }

    /**
     * Get the margin on top
     *
     * @return margin on top
     */
    public int getMarginTop() {
        return marginTop;
    }

    /**
     * Get the margin on left
     *
     * @return margin on left
     */
    public int getMarginLeft() {
        return marginLeft;
    }

    /**
     * Get the text
     *
     * @return text
     */
    public String getText() {
        return text;
    }

    /**
     * Get the font face
     *
     * @return font face
     */
    public String getFontFace() {
        return fontFace;
    }

    /**
     * Get the status
     *
     * @return status
     */
    public int getStatus() {
        return status;
    }

    /**
     * Get the id
     *
     * @return id
     */
    public String getId() {
        return id;
    }

    public String getTitleZH() {
        return titleZH;
    }

    public String getTitleEN() {
        return titleEN;
    }

    public int getFontSize() {
        return fontSize;
    }

    /**
     * Get the horizontal scale
     *
     * @return horizontal scale
     */
    public float getScaleWidth() {
        return scaleWidth;
    }

    /**
     * Get the borderColor
     *
     * @return borderColor
     */
    public String getBorderColor() {
        return borderColor;
    }

    /**
     * Get the lang
     *
     * @return lang
     */
    public String getLang() {
        return lang;
    }


    /**
     * Returns the live map, not a copy, so changes made through it change this object and any
     * later toMap output.
     */
    public HashMap<String, String> getMap() {
        return map;
    }

    /**
     * Set margin on top
     *
     * @param newMarginTop new margin on top
     */
    public void setMarginTop(int newMarginTop) {//顶部距离
        marginTop = newMarginTop;
    }

    /**
     * Set margin on left
     *
     * @param newMarginLeft new margin on left
     */
    public void setMarginLeft(int newMarginLeft) {//左边距离
        marginLeft = newMarginLeft;
    }

    public void setTitleZH(String titleZH){
        // Null is stored as an empty string, so toMap never receives null for this title.
        this.titleZH = titleZH == null ? "" : titleZH;
    }

    public void setTitleEN(String titleEN){
        // The same null guard matters more here, because toMap puts titleEN without
        // String.valueOf.
        this.titleEN = titleEN == null ? "" : titleEN;
    }

    public void setFontSize(int fontSize){
        this.fontSize = fontSize;
    }

    public void setBorderColor(String borderColor){
        // Unlike the title and id setters, null is stored as is, and toMap then puts a null value
        // for it.
        this.borderColor = borderColor;
    }

    public void setFontFace(String fontFace){
        this.fontFace = fontFace;
    }

    public void setText(String text){
        // A null text stays null here but becomes the string "null" in toMap.
        this.text = text;
    }

    public void setLayer(int layer){
        this.layer = layer;
    }

    public void setAlignment(int alignment){
        this.alignment = alignment;
    }

    public void setScaleWidth(float scaleWidth){
        this.scaleWidth = scaleWidth;
    }

    public void setScaleHigh(float scaleHigh){
        this.scaleHigh = scaleHigh;
    }

    public void setId(String id){
        // Null becomes an empty string, so toMap never puts a null id.
        this.id = id == null ? "" : id;
    }

    public void setLang(String lang){
        // Null is kept, and toMap would store it as a null value.
        this.lang = lang;
    }

    // The order's fields travel among the extras, so a copy made through toMap keeps them.
    public int getPayType() {
        // A missing or empty extra reads as 0; a non-numeric one throws NumberFormatException.
        return intExtra("payType");
    }

    public void setPayType(int payType) {
        // Stored as a decimal string that intExtra parses back; setPayType(2) stores "2", and
        // getPayType then returns 2.
        map.put("payType", String.valueOf(payType));
    }

    public int getOrderType() {
        return intExtra("orderType");
    }

    public void setOrderType(int orderType) {
        map.put("orderType", String.valueOf(orderType));
    }

    /**
     * There is no setter, so this value only arrives through putExtra or the map constructor.
     */
    public int getChannelId() {
        return intExtra("channelId");
    }

    /**
     * Returns an empty string rather than null when the key is absent, as do the other string
     * getters below.
     */
    public String getName() {
        return extra("name");
    }

    public String getAmount() {
        return extra("amount");
    }

    public String getOrderNo() {
        return extra("orderNo");
    }

    public String getTitle() {
        return extra("title");
    }

    public String getCoverUrl() {
        return extra("coverUrl");
    }

    /**
     * The same live map as getMap, so edits through either one are shared.
     */
    public HashMap<String, String> getExtras() {
        return map;
    }

    /**
     * Treats a missing key and a null value alike, turning both into an empty string.
     */
    private String extra(String key) {
        String value = map.get(key);
        return value == null ? "" : value;
    }

    private int intExtra(String key) {
        String value = map.get(key);
        // The length check lets an empty string read as 0 instead of making parseInt throw.
        return value == null || value.length() == 0 ? 0 : Integer.parseInt(value);
    }
}
