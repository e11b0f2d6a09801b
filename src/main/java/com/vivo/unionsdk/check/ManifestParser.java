/*
 * Reads an XML manifest stream with an XmlPullParser and fills a ComponentRegistry with declared
 * components, disabled entries, intent filters and metadata. Element and attribute names are
 * produced at runtime by StringDecoder and StringDecoder2 and compared against each start tag. The
 * loop keeps two pieces of state across tags: the component opened most recently and the intent
 * filter opened most recently, so filter content is added to whatever came before it in document
 * order. The caller's stream is closed before returning, and a registry is returned even if
 * parsing fails partway.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.DeviceInfoUtils;
import com.vivo.unionsdk.utils.Logger;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public class ManifestParser {
    /**
     * Returns null only for a null stream; otherwise returns the registry with everything gathered
     * before the end of the document or before the first exception.
     */
    public static ComponentRegistry parse(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ComponentRegistry inforegistry = new ComponentRegistry();
        try {
            XmlPullParser newPullParser = Xml.newPullParser();
            newPullParser.setInput(inputStream, StringDecoder2.decode(new byte[]{}, 45));
            // In XmlPullParser's constants, 1 is END_DOCUMENT and 2 is START_TAG, so the loop
            // visits every event but only acts on opening tags.
            int eventType = newPullParser.getEventType();
            IntentFilter intentFilter = null;
            // The most recently created component; a later intent filter is attached to it only
            // when it is an ActivityComponent.
            ComponentInfo componentInfo = null;
            while (true) {
                if (eventType == 1) {
                    break;
                }
                String name = newPullParser.getName();
                if (eventType == 2) {
                    if (StringDecoder.timer(new byte[]{}, 115).equals(name)) {
                        String attributeValue = newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 179));
                        if (!TextUtils.isEmpty(attributeValue)) {
                            // The placeholder in the declared name stands for the host package name
                            attributeValue = attributeValue.replace(StringDecoder2.decode(new byte[]{}, 192), context.getPackageName());
                        }
                        ActivityComponent activityComponent = new ActivityComponent(attributeValue);
                        // The attribute is passed to parseBooleanOrDefault with true as the
                        // fallback, so a missing attribute takes the first branch; only that
                        // branch gets a resource id from getIconResId.
                        if (DeviceInfoUtils.parseBooleanOrDefault(newPullParser.getAttributeValue(null, StringDecoder.timer(new byte[]{}, 176)), true)) {
                            inforegistry.addActivity(activityComponent);
                            activityComponent.setTheme(getIconResId(context, newPullParser));
                        } else {
                            inforegistry.addDisabledActivity(activityComponent);
                        }
                        componentInfo = activityComponent;
                    } else if (StringDecoder2.decode(new byte[]{}, 157).equals(name)) {
                        String attributeValue2 = newPullParser.getAttributeValue(null, StringDecoder.timer(new byte[]{}, 212));
                        ActivityComponent activityComponent = new ActivityComponent(attributeValue2);
                        // Here only the entries that fail the check are registered, yet the
                        // component still becomes current so that following filters attach to it.
                        if (!DeviceInfoUtils.parseBooleanOrDefault(newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 30)), true)) {
                            inforegistry.addDisabledActivityEntry(activityComponent);
                        }
                        componentInfo = activityComponent;
                    } else if (StringDecoder2.decode(new byte[]{}, 125).equals(name)) {
                        String attributeValue3 = newPullParser.getAttributeValue(null, StringDecoder.timer(new byte[]{}, 72));
                        // This ComponentInfo is registered only when disabled, and because it is
                        // not an ActivityComponent, filters that follow it are not attached
                        // anywhere.
                        componentInfo = new ComponentInfo(attributeValue3);
                        if (!DeviceInfoUtils.parseBooleanOrDefault(newPullParser.getAttributeValue(null, StringDecoder.timer(new byte[]{}, 253)), true)) {
                            inforegistry.addDisabledComponent(componentInfo);
                        }
                    } else if (StringDecoder2.decode(new byte[]{}, 96).equals(name)) {
                        // A fresh filter replaces the previous one for all later action, category
                        // and data tags, whether or not it was attached to a component.
                        intentFilter = new IntentFilter();
                        if (componentInfo instanceof ActivityComponent) {
                            ((ActivityComponent) componentInfo).addIntentFilter(intentFilter);
                        }
                    } else if (StringDecoder.timer(new byte[]{}, 128).equals(name)) {
                        String attributeValue4 = newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 153));
                        // If no filter tag has been seen yet, intentFilter is still null; the
                        // NullPointerException is caught below and ends parsing with a partial
                        // registry.
                        intentFilter.addAction(attributeValue4);
                    } else if (StringDecoder.timer(new byte[]{}, 80).equals(name)) {
                        String attributeValue5 = newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 74));
                        intentFilter.addCategory(attributeValue5);
                    } else if (StringDecoder.timer(new byte[]{}, 178).equals(name)) {
                        String attributeValue6 = newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 74));
                        if (!TextUtils.isEmpty(attributeValue6)) {
                            // The scheme gets the same host package substitution as the declared
                            // name above.
                            intentFilter.addDataScheme(attributeValue6.replace(StringDecoder.timer(new byte[]{}, 221), context.getPackageName()));
                        }
                        String attributeValue7 = newPullParser.getAttributeValue(null, StringDecoder.timer(new byte[]{}, 143));
                        if (!TextUtils.isEmpty(attributeValue7)) {
                            // A null port registers the authority as a host with no port.
                            intentFilter.addDataAuthority(attributeValue7, null);
                        }
                        String attributeValue8 = newPullParser.getAttributeValue(null, StringDecoder.timer(new byte[]{}, 63));
                        if (!TextUtils.isEmpty(attributeValue8)) {
                            // Path type 0 is PatternMatcher.PATTERN_LITERAL, so the path must
                            // match exactly.
                            intentFilter.addDataPath(attributeValue8, 0);
                        }
                    } else if (StringDecoder.timer(new byte[]{}, 46).equals(name)) {
                        String attributeValue9 = newPullParser.getAttributeValue(null, StringDecoder.timer(new byte[]{}, 104));
                        componentInfo = new ComponentInfo(attributeValue9);
                        inforegistry.addComponent(componentInfo);
                    } else if (StringDecoder.timer(new byte[]{}, 167).equals(name)) {
                        String attributeValue12 = newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 43));
                        String attributeValue13 = newPullParser.getAttributeValue(null, StringDecoder.timer(new byte[]{}, 99));
                        // A particular entry name gets a fixed value instead of the declared one
                        if (StringDecoder2.decode(new byte[]{}, 119).equals(attributeValue12)) {
                            attributeValue13 = StringDecoder2.decode(new byte[]{}, 12);
                        }
                        MetaDataEntry metaDataEntry = new MetaDataEntry(attributeValue12, attributeValue13);
                        // Metadata also becomes the current component, which keeps a later filter
                        // from attaching to the previous activity.
                        componentInfo = metaDataEntry;
                        inforegistry.addMetaData(metaDataEntry);
                    } else if (StringDecoder.timer(new byte[]{}, 157).equals(name)) {
                        // This tag and the two after it store one attribute value only when the
                        // flag attribute parses as false; otherwise the tag is ignored.
                        if (!DeviceInfoUtils.parseBooleanOrDefault(newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 233)), true)) {
                            inforegistry.addDisabledName(newPullParser.getAttributeValue(null, StringDecoder.timer(new byte[]{}, 175)));
                        }
                    } else if (StringDecoder2.decode(new byte[]{}, 155).equals(name)) {
                        if (!DeviceInfoUtils.parseBooleanOrDefault(newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 45)), true)) {
                            inforegistry.addDisabledValue(newPullParser.getAttributeValue(null, StringDecoder.timer(new byte[]{}, 34)));
                        }
                    } else if (StringDecoder2.decode(new byte[]{}, 176).equals(name)) {
                        if (!DeviceInfoUtils.parseBooleanOrDefault(newPullParser.getAttributeValue(null, StringDecoder.timer(new byte[]{}, 193)), true)) {
                            inforegistry.addDisabledItem(newPullParser.getAttributeValue(null, StringDecoder.timer(new byte[]{}, 162)));
                        }
                    }
                }
                // The advance sits at the end of the loop so the END_DOCUMENT check at the top
                // sees each new event.
                eventType = newPullParser.next();
            }
        } catch (Exception e) {
            // Any failure, including a malformed document or a filter child without a filter, is
            // logged and the partial registry is still returned.
            Logger.logError(StringDecoder.timer(new byte[]{}, 250), StringDecoder.timer(new byte[]{}, 202), e);
        } finally {
            try {
                // The stream passed in is always closed here, so callers must not reuse it; a
                // failure to close is ignored.
                inputStream.close();
            } catch (IOException unused) {
            }
        }
        return inforegistry;
    }

    /**
     * Turns a resource reference attribute into an id, returning 0 when the attribute is missing,
     * empty, or ends with the separator.
     */
    private static int getIconResId(Context context, XmlPullParser xmlPullParser) {
        String resName;
        String attributeValue = xmlPullParser.getAttributeValue(null, StringDecoder.timer(new byte[]{}, 195));
        // Only the part after the last separator is looked up as a resource name
        return (TextUtils.isEmpty(attributeValue) || TextUtils.isEmpty(resName = attributeValue.substring(attributeValue.lastIndexOf(StringDecoder.timer(new byte[]{}, 217)) + 1, attributeValue.length()))) ? 0 : context.getResources().getIdentifier(resName, StringDecoder.timer(new byte[]{}, 73), StringDecoder2.decode(new byte[]{}, 32));
    }
}
