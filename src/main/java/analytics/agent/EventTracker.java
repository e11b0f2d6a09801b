/*
 * Counts incoming events in the preference store and forwards selected ones to one listener.
 * dispatchEvent logs each call, and only when the type equals one decoded constant and the info
 * map is non-null does it run recordEvent, then recordFilteredEvent, then notify the listener if
 * the type is in eventNames. Each counter reads an integer that defaults to 0, adds one, and
 * writes the result under a decoded prefix joined with the event id. The shared singleton holds
 * the listener and name list, so setListener and setEventNames must run before dispatch for any
 * callback to fire.
 */
package analytics.agent;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.pelrevo.LogHelper;
import app.pelrevo.PrefsStore;
import app.util.util.crypto.crypto.StringDecoder;
import app.util.util.crypto.crypto.StringDecoder2;

public class EventTracker {

    public static EventTracker instance;

    public TrackerStore.EventCallback listener;

    public ArrayList<String> eventNames;

    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    //记录事件次数
    public final void recordEvent(HashMap<String, String> eventInfo) {
        String step = StringDecoder2.decode(new byte[]{}, 121);
        LogHelper.log(StringDecoder.decode(new byte[]{}, 102), step + eventInfo);

        String eventId = eventInfo.get(StringDecoder.decode(new byte[]{}, 39));
        // A missing count starts at 0, so the first event for an id stores 1; a null id is joined
        // into the key as the text null.
        int count = PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 243) + eventId, 0);
        count++;
        PrefsStore.putInt(StringDecoder.decode(new byte[]{}, 247) + eventId, count);
    }

    //记录筛选事件次数
    public final void recordFilteredEvent(HashMap<String, String> eventInfo) {

        String step = StringDecoder.decode(new byte[]{}, 121);
        LogHelper.log(StringDecoder.decode(new byte[]{}, 124), step + eventInfo);

        String eventId = eventInfo.get(StringDecoder2.decode(new byte[]{}, 120));
        String filter = eventInfo.get(StringDecoder2.decode(new byte[]{}, 110));
        // Events whose filter value is null, empty, or equal to the decoded constant are not
        // counted.
        if (TextUtils.isEmpty(filter) || StringDecoder2.decode(new byte[]{}, 104).equals(filter)) {
            return;
        }

        int count = PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 170) + eventId, 0);
        count++;
        PrefsStore.putInt(StringDecoder.decode(new byte[]{}, 34) + eventId, count);
    }

    public void dispatchEvent(String type, HashMap<String, String> eventInfo) {

        String step1 = StringDecoder.decode(new byte[]{}, 223) + type + StringDecoder2.decode(new byte[]{}, 129) + eventInfo;
        LogHelper.log(StringDecoder2.decode(new byte[]{}, 223), step1);

        // The constant is on the left so a null type gives false instead of throwing; a null map
        // skips both counters and the listener.
        if (StringDecoder.decode(new byte[]{}, 35).equals(type) && eventInfo != null) {

            //记录事件
            recordEvent(eventInfo);

            //记录筛选事件
            recordFilteredEvent(eventInfo);

            // The listener fires only for types also present in eventNames; until a list is set,
            // nothing is forwarded.
            if (eventNames != null && eventNames.contains(type)) {
                if (listener != null) {
                    listener.onEvent(type, eventInfo);
                }
            }
        }
    }

    public void setListener(TrackerStore.EventCallback listener) {
        LogHelper.log(StringDecoder2.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 244) + listener);
        // A null argument is ignored, so once a listener is set it cannot be cleared through this
        // method.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setEventNames(ArrayList<String> eventNames) {
        LogHelper.log(StringDecoder.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 120) + eventNames);
        // Null or empty lists are ignored and the previous list is kept.
        if (eventNames != null && eventNames.size() > 0) {
            this.eventNames = eventNames;
        }
    }
}
