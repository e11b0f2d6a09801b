/*
 * Opens the SQLite database named by the caller and runs one stored SQL statement when it is first
 * created.
 */
package app.data.analytics.tracking.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.base.common.crypto.strings.StringDecoder;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
        super(context, str, cursorFactory, i);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL(StringDecoder.decode(new byte[]{}, 197));
    }

    /**
     * A version change leaves the existing schema and data as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int newVersion) {
    }
}
