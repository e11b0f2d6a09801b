/*
 * Looks up an identifier by querying a content provider at a fixed URI and reading one named
 * column from the first row of the result. It falls back to an empty string when no resolver or no
 * cursor is available.
 */
package com.vivo.mobilead.antifraud.deviceinfo.client;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import CyreTra.util.util.crypto.crypto.StringDecoder;
import CyreTra.util.util.crypto.crypto.StringDecoder3;

/**
 * Reads the identifier from a content provider.
 */

public final class ContentIdProvider extends IdProvider {

    private Context context;

    public ContentIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        final Uri uri = Uri.parse(StringDecoder.timer(new byte[]{}, 120));
        ContentResolver resolver =  context.getContentResolver();
        // An absent resolver short-circuits to the empty string, the same value returned when the
        // query yields no cursor.
        if (resolver == null) {
            return "";
        }
        Cursor cursor = resolver.query(uri, null, null, null, null);
        String oaid = "";
        if (cursor != null) {
            cursor.moveToNext();
            int index = cursor.getColumnIndex(StringDecoder3.INSTANCE(new byte[]{}, 57));
            oaid = cursor.getString(index);
            cursor.close();
        }
        return oaid;
    }
}
