/*
 * Builds a content URI from an integer source code, with a caller-supplied suffix for some codes,
 * and uses the Context's ContentResolver either to bulk-insert rows into it or to read one string
 * column from its first row. An unknown source code yields no URI, and the method then returns its
 * failure value without calling the resolver. Exceptions from the resolver are logged and turned
 * into false or null.
 */
package com.vivo.mobilead.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class DataUriClient {
    private Context context;

    public DataUriClient(Context context) {
        this.context = context;
    }


    /**
     * Only sources 6 and 7 map to a URI, each with action appended to its decoded base; any other
     * value returns false. Success means the provider reported at least one inserted row.
     */
    public boolean bulkInsertData(int source, String action, ContentValues[] contentValues) {
        Uri uri = null;

        switch (source) {
            case 6:
                uri = Uri.parse(StringDecoder3.decode(new byte[]{}, 169) + action);
                break;

            case 7:
                uri = Uri.parse(StringDecoder3.decode(new byte[]{}, 147) + action);
                break;
        }

        if (uri == null) {
            return false;
        }
        try {
            int count = context.getContentResolver().bulkInsert(uri, contentValues);
            SdkLauncher.logInfo(StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 10) + count);
            // A count of zero, for example when contentValues is empty, is treated as failure.
            return count != 0;
        } catch (Exception e) {
            SdkLauncher.logError(StringDecoder.decode(new byte[]{}, 15), StringDecoder3.decode(new byte[]{}, 30));
            return false;
        }
    }

    /**
     * Sources 1, 2 and 4 append pkg to the base URI, while 0, 3 and 5 ignore pkg; any other value
     * returns null.
     */
    public String queryData(int source, String pkg) {
        Uri uri = null;

        switch (source) {
            case 2:
                uri = Uri.parse(StringDecoder3.decode(new byte[]{}, 30) + pkg);
                break;
            case 1:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 155) + pkg);
                break;
            case 4:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 220) + pkg);
                break;
            case 5:
                uri = Uri.parse(StringDecoder3.decode(new byte[]{}, 79));
                break;
            case 3:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 177));
                break;
            case 0:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 170));
                break;
        }

        if (uri == null) {
            return null;
        }

        Cursor cursor = null;
        String value = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read and extra rows are ignored; an empty cursor leaves
                // value null.
                if (cursor.moveToNext()) {
                    // getColumnIndex returns -1 when the column is absent, and getString can then
                    // throw; the catch logs it and null is returned.
                    value = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 91)));
                }
            } else {
                SdkLauncher.logInfo(StringDecoder.decode(new byte[]{}, 65), StringDecoder3.decode(new byte[]{}, 80));
            }
        } catch (Exception e) {
            SdkLauncher.logError(StringDecoder.decode(new byte[]{}, 180), StringDecoder3.decode(new byte[]{}, 21));
        } finally {
            // Closing in finally releases the cursor on both the normal and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }

        return value;
    }
}
