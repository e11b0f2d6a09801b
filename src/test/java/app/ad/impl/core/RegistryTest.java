/*
 * Checks the callback registry behind AdRequestParam and the query parsing of AdRequest2. A
 * callback stored by id in RemoteConfig's callbacksById takes the show and close for that id.
 * After the close, later events go to the listener on the key.
 */
package app.ad.impl.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.AdEvents;
import ads.AdTest;

@RunWith(RobolectricTestRunner.class)
public class RegistryTest extends AdTest {

    @Test
    public void callbacksByIdComeBeforeThoseByKeyAndGoOnClose() {
        AdEvents byKey = AdEvents.listen("pos");
        AdEvents byId = new AdEvents();
        RemoteConfig.getInstance().callbacksById.put(9, byId);
        AdRequestParam request = new AdRequestParam(9, AdEvents.params("pos"));
        request.notifyShown();
        request.notifyClosed();
        // After the close the id's callback is no longer used, so this click reaches the key's
        // listener.
        request.notifyClicked();
        assertEquals(Arrays.asList("show", "close"), byId.events);
        assertEquals(Arrays.asList("click"), byKey.events);
    }

    @Test
    public void adSourceAcceptsAQueryOnlyWithItsKey() {
        // the required key is hidden, so "" at run time
        AdRequest2 source = new AdRequest2();
        // A query without the required key is refused, and the first param stays "".
        assertFalse(source.load("a=1&b=2"));
        assertEquals("", source.getFirstParam());
        assertTrue(source.load("=55&b=%20x"));
        assertEquals("55", source.getFirstParam());
        // Values are URL-decoded: %20 becomes a space.
        assertEquals(" x", source.getParam("b"));
    }
}
