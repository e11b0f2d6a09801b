/*
 * Reads an XML text from app-private storage, falling back to assets, and pull-parses it into two
 * results. The first is a map from each element name to its trimmed text. The second is a list of
 * ConfigItem records built from the children of one particular container element. The lookup
 * methods only scan the list that load fills. Repeated load calls add to the same map and list
 * without clearing them. The raw text is kept for getXmlContent.
 */
package app.pay.order;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.util.util.crypto.Session.StringDecoder3;
import app.util.util.crypto.Session.TextDecoder;

/**
 * XML 配置项加载器
 * 解析顶层元素的文本值，以及其中的配置项列表
 */
public class XmlItemLoader {

    /**
     * Keyed by element name, so a later element with the same name overwrites the earlier value;
     * whitespace-only text trims to an empty string.
     */
    public HashMap<String, String> properties = new HashMap<>();
    /**
     * Filled only by load; duplicates by id or type are all kept.
     */
    public List<ConfigItem> items = new ArrayList<>();
	/**
	 * Stays null until a read succeeds; a later failed read keeps the earlier content.
	 */
	public String xmlContent = null;
    /**
     * 配置项内部类
     */
    public static class ConfigItem {
        /**
         * Fields keep these defaults when the matching child element is absent, so an item without
         * an id child matches a lookup for id 0.
         */
        public int id = 0;
        public int type = 0;
        public String name = "";
        public String value = "";
        public float scale = 0;

        /**
         * 返回该配置项的文本描述
         */
        public String describe() {
            // Joins the fields in the order id, type, name, value, scale, each preceded by a
            // decoded separator string.
            return StringDecoder3.decode(new byte[]{},226) + id + StringDecoder3.decode(new byte[]{},231) + type + TextDecoder.decode(new byte[]{},97) + name + TextDecoder.decode(new byte[]{},218) + value + StringDecoder3.decode(new byte[]{},137) + scale + TextDecoder.decode(new byte[]{},169);
        }

        public void setValue(String value) {
            this.value = value;
        }
        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * 从文件（内部存储或 assets）读取 XML 并解析
     * @param ctx 上下文
     * @param xmlInput XML 文件名
     */
    public void load(Context ctx,String xmlInput) {
        // Any exception, such as a NumberFormatException from a non-numeric id, type or scale,
        // ends parsing at that point and is only logged; entries already collected stay.
        try {
            // 读取文件内容
            String xmlContent = this.readTextFile(ctx,xmlInput);
			// When neither source can be read, no field changes.
			if (xmlContent == null)
				return;
			this.xmlContent = xmlContent;
            // 创建 XML 解析器
            XmlPullParser parser = android.util.Xml.newPullParser();
            parser.setInput(new StringReader(xmlContent));

            // 解析 XML
            int eventType = parser.getEventType();
            String tagName = null;
            ConfigItem currentItem = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    tagName = parser.getName();
                    // Advances past the start tag before branching, so each branch sees the
                    // element's first inner event; the continue below then skips the loop-end
                    // advance.
                    eventType = parser.next();

                    // Only the element itself is skipped; its children are still visited by the
                    // outer loop as ordinary elements.
                    if (TextDecoder.decode(new byte[]{},109).equals(tagName)) {
                        // 跳过该元素

                    } else if (TextDecoder.decode(new byte[]{},38).equals(tagName)) {
                        // 初始化当前项目
                        currentItem = null;
                        // 解析该项目的子元素，直到项目结束标签
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            // A child counts only when its very next event is text: a child
                            // holding "5" sets a field from "5", while an empty child or one
                            // starting with a nested tag sets nothing.
                            if (eventType == XmlPullParser.START_TAG) {
                                tagName = parser.getName();
                                // This next() consumes the text, so the next() at the loop bottom
                                // moves on to the child's end tag.
                                if (parser.next() == XmlPullParser.TEXT) {
                                    String value = parser.getText();
                                    if (value != null) {
                                        value = value.trim();
                                        if (currentItem == null) {
                                            // Created lazily on the first text-bearing child, so a
                                            // container with no such child adds nothing to items.
                                            currentItem = new ConfigItem();
                                        }

                                        if (StringDecoder3.decode(new byte[]{},234).equals(tagName)) {
                                            currentItem.setId(Integer.parseInt(value));
                                        } else if (TextDecoder.decode(new byte[]{},205).equals(tagName)) {
                                            currentItem.setType(Integer.parseInt(value));
                                        } else if (StringDecoder3.decode(new byte[]{},74).equals(tagName)) {
                                            currentItem.setName(value);
                                        } else if (TextDecoder.decode(new byte[]{},179).equals(tagName)) {
                                            currentItem.setValue(value);
                                        } else if (StringDecoder3.decode(new byte[]{},135).equals(tagName)) {
                                            currentItem.setScale(Float.parseFloat(value));
                                        }
                                    }
                                }
                            } else if (eventType == XmlPullParser.END_TAG) {
                                // The matching end tag appends the built item and exits; if the
                                // document ends first, the partial item is dropped.
                                if (TextDecoder.decode(new byte[]{},102).equals(parser.getName())) {
                                    if (currentItem != null) {
                                        items.add(currentItem);
                                    }
                                    break;
                                }
                            }
                            eventType = parser.next();
                        }
                    } else if (eventType == XmlPullParser.TEXT) {
                        // 提取元素值并存入 HashMap
                        String value = parser.getText();
                        // Reached when the element's first inner event is text; the trimmed value
                        // is stored under the element name.
                        if (value != null) {
                            value = value.trim();
                            properties.put(tagName, value);
                        }
                    }
                    // 开始标签之后的事件已经读取，直接处理该事件
                    continue;
                }

                // Reached for end tags and any other non-start events, which carry no data here.
                eventType = parser.next();
            }
        } catch (Exception e) {
            Log.e(StringDecoder3.decode(new byte[]{},55), e.toString());
        }
    }

    /**
     * 根据 ID 查找项目
     */
    public ConfigItem findItemById(int id) {
        // When several items share an id, the first in document order wins.
        for (ConfigItem item : items) {
            if (item != null && item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * 根据 ID 和类型查找项目
     */
    public ConfigItem findItemByIdAndType(int id, int type) {
        for (ConfigItem item : items) {
            if (item != null && item.getId() == id && item.getType() == type) {
                return item;
            }
        }
        return null;
    }

    /**
     * 查找类型与参数相同的全部项目，没有时返回 null
     */
    public List<ConfigItem> findItemsByType(int type) {
        // Stays null when nothing matches, so callers must check for null rather than an empty
        // list.
        List<ConfigItem> results = null;
        for (ConfigItem item : items) {
            if (item != null && item.getType() == type) {
                if (results == null) {
                    results = new ArrayList<>();
                }
                results.add(item);
            }
        }
        return results;
    }

    /**
     * 获取所有项目列表
     */
    public List<ConfigItem> getItems() {
        // Returns the live list, so caller changes affect later lookups.
        return items;
    }

    /**
     * 获取项目数量
     */
    public int getItemCount() {
        return items.size();
    }
	
	public String getXmlContent(){
		return xmlContent;
	}
	
	/**
 * 读取文本文件内容（支持系统文件和资源文件）
 * @param fileName 文件名
 * @return 文件内容字符串，读取失败返回 null
 */
public final String readTextFile(Context ctx,String fileName) {
    // 第 1 步：尝试从系统文件中读取（/data/data/.../files/）
    try {
        // Internal storage wins: the asset of the same name is tried only when this throws an
        // IOException, including when the file is absent.
        FileInputStream fis = ctx.openFileInput(fileName);
        byte[] buffer = new byte[fis.available()];
        fis.read(buffer);
        fis.close();
        // Bytes become text with the platform default charset.
        return new String(buffer);
    } catch (IOException e1) {
        // 第 2 步：如果系统文件读取失败，尝试从 Assets 资源文件读取
        try {
            InputStream inputStream = ctx.getAssets().open(fileName);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            // Null here tells load there is nothing to parse.
            return null;
        }
    }
}
}
