package app.ui.promo;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

public class NotifierTest {

    // The type key and its marker are hidden (""): every type string starts with the marker.
    @Test
    public void aTypeStringStartingWithTheMarkerIsType3() {
        HashMap<String, String> attributes = new HashMap<String, String>();
        attributes.put("", "banner");
        assertEquals(3, new Notifier(attributes).getType());
    }
}
