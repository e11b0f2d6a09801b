/*
 * Reads an XML string with a pull parser and sorts what it finds into four collections. Certain
 * container tags each start a fresh notifier list, stored under the tag's name. A notifier tag
 * turns its attributes into a Notifier, which is appended to the current list when the matching
 * end tag arrives. An attribute block stores the text of each child tag by name until the block
 * closes. Two other tags add split text or one attribute value to flat lists. Parsing the same
 * source twice in a row is skipped, and nothing is cleared between different sources, so
 * textValues and attributeValues accumulate.
 */
package app.ui.promo;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDecoder2;

public class RemoteConfig {
    public final ArrayList<String> textValues = new ArrayList<>();
    public final ArrayList<String> attributeValues = new ArrayList<>();
    /**
     * Keyed by container tag name. A container that appears again replaces the earlier list under
     * that name.
     */
    public final HashMap<String, ArrayList<Notifier>> notifierLists = new HashMap<>();
    /**
     * Reset to null at the start of each real parse. It stays null unless an attribute block is
     * opened.
     */
    public HashMap<String, String> currentAttributes;
    public String lastSource;

    public void parse(String source) {
        // The source must be non-null: a null source passes this check and then fails on getBytes,
        // outside the catch.
        if (lastSource != null && lastSource.equals(source)) {
            return;
        }
        Notifier current = null;
        currentAttributes = null;
        HashMap<String, String> notifierAttributes = null;
        // The list that receives notifiers as their end tags close. Later notifiers go to
        // whichever container opened most recently.
        ArrayList<Notifier> curNotifier = null;
        XmlPullParser pullParser = Xml.newPullParser();
        InputStream stream = new ByteArrayInputStream(source.getBytes());
        try {
            pullParser.setInput(stream, StringDecoder2.decode(new byte[]{}, 10));
            int event = pullParser.getEventType();
            boolean startedAttrDef = false;
            while (event != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (event) {
                    case XmlPullParser.START_TAG:
                        name = pullParser.getName();
                        if (StringDecoder.decode(new byte[]{}, 241).equals(name)) {
                            curNotifier = new ArrayList<>();
                            notifierLists.put(name, curNotifier);
                        } else if (StringDecoder.decode(new byte[]{}, 134).equals(name)) {
                            curNotifier = new ArrayList<>();
                            notifierLists.put(name, curNotifier);
                        } else if (StringDecoder.decode(new byte[]{}, 158).equals(name)) {
                            curNotifier = new ArrayList<>();
                            notifierLists.put(name, curNotifier);
                        } else if (StringDecoder2.decode(new byte[]{}, 223).equals(name)) {
                            curNotifier = new ArrayList<>();
                            notifierLists.put(name, curNotifier);
                        } else if (StringDecoder2.decode(new byte[]{}, 104).equals(name)) {
                            curNotifier = new ArrayList<>();
                            notifierLists.put(name, curNotifier);
                        } else if (StringDecoder2.decode(new byte[]{}, 51).equals(name)) {
                            // The notifier is built here, but it only joins a list at the end tag
                            // checked below.
                            notifierAttributes = new HashMap<>();
                            int attrNum = pullParser.getAttributeCount();
                            for (int i = 0; i < attrNum; i++) {
                                String attrName = pullParser.getAttributeName(i);
                                String attrValue = pullParser.getAttributeValue(i);
                                notifierAttributes.put(attrName, attrValue);
                            }
                            current = new Notifier(notifierAttributes);
                        } else if (StringDecoder.decode(new byte[]{}, 161).equals(name)) {
                            currentAttributes = new HashMap<>();
                            startedAttrDef = true;
                        } else if (startedAttrDef) {
                            // Inside the attribute block every child tag is stored by name.
                            String value = pullParser.nextText();
                            currentAttributes.put(name, value);
                        } else if (StringDecoder.decode(new byte[]{}, 51).equals(name)) {
                            // nextText consumes the text and the closing tag, so the closing tag
                            // never reaches the END_TAG case.
                            String value = pullParser.nextText();
                            if (value.length() > 0) {
                                // Each piece after splitting on the decoded separator is added in
                                // order; empty content adds nothing.
                                String[] mids = value.split(StringDecoder2.decode(new byte[]{}, 142));
                                if (mids.length > 0) {
                                    Collections.addAll(textValues, mids);
                                }
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 86).equals(name)) {
                            String value = pullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 103));
                            if (value != null) {
                                attributeValues.add(value);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = pullParser.getName();
                        if (StringDecoder2.decode(new byte[]{}, 145).equals(name)) {
                            // A notifier that closes before any container has opened is dropped.
                            if (curNotifier != null) {
                                curNotifier.add(current);
                            }
                        } else if (StringDecoder2.decode(new byte[]{}, 18).equals(name)) {
                            startedAttrDef = false;
                        }
                        break;
                }
                event = pullParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        // This runs even after a caught parse error, so a source that failed to parse is not
        // retried on the next identical call.
        lastSource = source;
    }
}
