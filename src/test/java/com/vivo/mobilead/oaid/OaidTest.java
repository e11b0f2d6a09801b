/*
 * Tests reading the device ids from a content provider. The row helper fakes a one-row cursor, and
 * Robolectric's resolver hands it out for the OAID and VAID URIs. DeviceIdManager.init reads both
 * ids, and OaidRegistry.requestOaid answers from them. Before each test the store's static loaded
 * flag is reset, since the store loads only once per process. A second test checks which sources
 * DataUriClient accepts for bulk insert and query.
 */
package com.vivo.mobilead.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;

import com.vivo.mobilead.data.DataUriClient;
import com.vivo.mobilead.data.DeviceIdStore;
import com.vivo.mobilead.oaid.api.IdCallback;
import com.vivo.mobilead.oaid.api.OaidRegistry;
import com.vivo.mobilead.oaid.device.DeviceIdManager;


import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;

@RunWith(RobolectricTestRunner.class)
public class OaidTest {

    // one row; the column name is hidden ("")
    private static BaseCursor row(final String value) {
        // moveToNext returns true once and then false, so the reader sees one row; every column
        // name maps to index 0 and every getString returns value.
        return new BaseCursor() {
            private boolean read;

            @Override
            public boolean moveToNext() {
                boolean first = !read;
                read = true;
                return first;
            }

            @Override
            public int getColumnIndex(String columnName) {
                return 0;
            }

            @Override
            public String getString(int columnIndex) {
                return value;
            }

            // A no-op, so closing the cursor after reading it has no effect.
            @Override
            public void close() {
            }
        };
    }

    // the store loads once per process; another test's SDK start may have loaded it already
    @Before
    public void unloadTheStore() throws Exception {
        // Turning loaded back to false makes init read the provider again instead of keeping ids
        // from an earlier test.
        Field loaded = DeviceIdStore.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        loaded.setBoolean(null, false);
    }

    @Test
    public void oaidAndVaidAreLoadedFromTheVendorProviderAtInit() {
        Application app = RuntimeEnvironment.getApplication();
        // the provider URIs are hidden: "" for the OAID, "" + package for the VAID
        shadowOf(app.getContentResolver()).setCursor(Uri.parse(""), row("OAID-1"));
        shadowOf(app.getContentResolver()).setCursor(Uri.parse(app.getPackageName()), row("VAID-1"));

        DeviceIdManager.getInstance().init(app);
        assertEquals("OAID-1", DeviceIdManager.getInstance().getOaid());
        assertEquals("VAID-1", DeviceIdManager.getInstance().getVaid());

        final String[] oaid = new String[1];
        OaidRegistry.requestOaid(app, new IdCallback() {
            @Override
            public void onIdReceived(String id) {
                oaid[0] = id;
            }

            @Override
            public void onIdError(Exception e) {
                oaid[0] = "error";
            }
        });
        // Checked right after the call without waiting, so requestOaid answers before it returns.
        assertEquals("OAID-1", oaid[0]);
    }

    @Test
    public void dataIsWrittenOnlyToTheTwoInsertSources() {
        DataUriClient client = new DataUriClient(RuntimeEnvironment.getApplication());
        ContentValues[] values = {new ContentValues(), new ContentValues()};
        // Source 6 accepts the two rows, source 5 refuses them, and a query on source 9 returns
        // null.
        assertTrue(client.bulkInsertData(6, "act", values));
        assertFalse(client.bulkInsertData(5, "act", values));
        assertEquals(null, client.queryData(9, "pkg"));
    }
}
