/*
 * Supplies an identifier by querying a content provider at a fixed URI with one selection argument
 * and reading one named column from the first row. A null cursor or any Throwable yields an empty
 * string.
 */
package com.vivo.mobilead.antifraud.deviceinfo.client;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import CyreTra.util.util.crypto.Session.StringDecoder2;

public final class ProviderIdClient extends IdProvider {


    private Context context;

    public ProviderIdClient(Context context) {
        this.context = context;
    }

    // Reads the id from a content provider; any failure yields an empty string.
    @Override
    public final String getIdentifier() {
        try {

            Uri uri = Uri.parse(StringDecoder2.decode(new byte[] {}, 68));

            Cursor query = context.getContentResolver().query(uri, null, null,
                    new String[] {StringDecoder2.decode(new byte[] {}, 148)},
                    null);

            if (query != null) {
                query.moveToFirst();

                int index = query.getColumnIndex(StringDecoder2.decode(new byte[] {}, 20));
                String result = "";
                // A missing column leaves the result empty. On an empty cursor, getString throws
                // and the catch returns an empty string.
                if (index >= 0) {
                    result = query.getString(index);
                }

                query.close();

                return result;
            }
        } catch (Throwable t) {
        }
        return "";
    }


}
