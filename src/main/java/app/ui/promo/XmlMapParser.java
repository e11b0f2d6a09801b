/*
 * Parses an XML string into a DOM and keeps a flat map of element names to text values, read only
 * from the root's direct children. fromXml builds and fills an instance and returns null when
 * there is nothing to parse or parsing fails. getValue then reads entries with a fallback.
 */
package app.ui.promo;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlMapParser {

    public final HashMap<String, String> values = new HashMap<>();

    /**
     * The whole document is parsed before the loop, so a parse failure returns false with the map
     * still empty.
     */
    public final boolean parse2(String xml) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // Refuse DOCTYPE declarations so external entities are never resolved.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // Not every parser implementation supports this feature.
        }
        DocumentBuilder db;
        InputStream is;
        Document dom;
        Element docEle;
        try {
            db = dbf.newDocumentBuilder();
            is = new ByteArrayInputStream(xml.getBytes());
            dom = db.parse(is);
            docEle = dom.getDocumentElement();
            if (docEle != null) {
                NodeList nl = docEle.getChildNodes();
                for (int i = 0; i < nl.getLength(); i++) {
                    Node n = nl.item(i);
                    if (n != null && n.getNodeType() == Node.ELEMENT_NODE) {
                        Element el = (Element) n;
                        if (el.getFirstChild() != null) {
                            // Only the first child node's value is stored: the text for a plain
                            // text element, or null when the first child is an element. A repeated
                            // element name overwrites the earlier entry.
                            values.put(el.getNodeName(), el.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static XmlMapParser fromXml(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }

        XmlMapParser result = new XmlMapParser();
        // A document with no qualifying children still returns an instance with an empty map.
        if (result.parse2(xml)) {
            return result;
        }

        return null;
    }

    public String getValue(String name, String defaultValue) {
        // containsKey is used, so a key stored with a null value returns null rather than the
        // default.
        if (values.containsKey(name)) {
            return values.get(name);
        }
        return defaultValue;
    }
}
