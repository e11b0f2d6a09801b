/*
 * Opens the SDK's SQLite database through SQLiteOpenHelper and creates its one table. The
 * convenience constructors chain down to the four-argument one with a fixed name, version 4 and no
 * cursor factory. A change of version in either direction drops the table and runs onCreate again,
 * which builds the create statement in buildCreateSql. Failures in SQL execution are logged and
 * swallowed, so callers are never told.
 */
package com.vivo.mobilead.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

/**
 * Opens the SDK's SQLite database. Its table is dropped and created again whenever the
 * schema version changes in either direction.
 */
public class DatabaseHelper extends SQLiteOpenHelper {


    /**
     * The result is the decoded prefix followed directly by the table name, so the prefix itself
     * must carry any space before the name.
     */
    private String buildDropSql(String cacheTableName) {
        return StringDecoder.decode(new byte[]{}, 87) + cacheTableName;
    }

    /**
     * The application context keeps the helper from holding a reference to an activity; the
     * database name comes from StringDecoder3.decode.
     */
    public DatabaseHelper(Context context) {
        this(context.getApplicationContext(), StringDecoder3.decode(new byte[]{}, 188));
    }

    public DatabaseHelper(Context context, String databaseName) {
        // Changing this version number makes SQLiteOpenHelper call onUpgrade or onDowngrade on the
        // next open, and both rebuild the table.
        this(context, databaseName, 4);
    }

    public DatabaseHelper(Context context, String databaseName, int version) {
        // A null factory makes SQLiteOpenHelper use its default cursors.
        this(context, databaseName, null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // createTables already catches its own errors, so this catch only guards against anything
        // escaping it.
        try {
            createTables(db);
        } catch (Exception e) {
            LogUtil.log(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 171) + e);
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The framework calls onUpgrade only for a higher version, so this check holds; for
        // example, 3 to 4 drops the table and then creates it again.
        if (newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }


    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper's default onDowngrade throws, so this override lets a move such as 5 to
        // 4 rebuild the table instead of failing to open.
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }


    private void createTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildCreateSql(StringDecoder3.decode(new byte[]{}, 119)));
        } catch (Exception e) {
            LogUtil.log(StringDecoder3.decode(new byte[]{}, 177), StringDecoder3.decode(new byte[]{}, 13) + e.getMessage());
        }
    }


    private void dropTables(SQLiteDatabase db) {
        try {
            // This name is decoded separately from the one in createTables, and the two must match
            // for a version change to replace the table.
            db.execSQL(buildDropSql(StringDecoder.decode(new byte[]{}, 159)));
        } catch (Exception e) {
            LogUtil.log(StringDecoder.decode(new byte[]{}, 6), StringDecoder3.decode(new byte[]{}, 199) + e.getMessage());
        }
    }


    private String buildCreateSql(String cacheTableName) {
        // The statement is the decoded prefix, the table name, and then the other decoded pieces
        // joined in this order, so reordering them changes the SQL.
        return StringDecoder.decode(new byte[]{}, 222) + cacheTableName + StringDecoder.decode(new byte[]{}, 199) + StringDecoder.decode(new byte[]{}, 249) + StringDecoder3.decode(new byte[]{}, 102) + StringDecoder3.decode(new byte[]{}, 75) + StringDecoder.decode(new byte[]{}, 176) + StringDecoder.decode(new byte[]{}, 107) + StringDecoder3.decode(new byte[]{}, 75) + StringDecoder3.decode(new byte[]{}, 160) + StringDecoder3.decode(new byte[]{}, 156) + StringDecoder.decode(new byte[]{}, 204) + StringDecoder3.decode(new byte[]{}, 43) + StringDecoder3.decode(new byte[]{}, 206) + StringDecoder3.decode(new byte[]{}, 80) + StringDecoder.decode(new byte[]{}, 165) + StringDecoder3.decode(new byte[]{}, 91) + StringDecoder.decode(new byte[]{}, 176) + StringDecoder3.decode(new byte[]{}, 110) + StringDecoder.decode(new byte[]{}, 150) + StringDecoder.decode(new byte[]{}, 47) + StringDecoder3.decode(new byte[]{}, 196) + StringDecoder3.decode(new byte[]{}, 211) + StringDecoder3.decode(new byte[]{}, 139) + StringDecoder3.decode(new byte[]{}, 251);
    }
}
