/*
 * Exposes the message table of MsgInfoDBHelper to other components through a ContentProvider. Two
 * URI shapes are recognised: .../msginfo for the whole table and .../msginfo/<number> for one row.
 * For the row form, query, update and delete add an _id condition to the caller's selection.
 * Insert always writes to the table and returns the new row's URI. Writes notify observers of the
 * URI, and query cursors register for change notifications on the URI they were asked for.
 * dbHelper is created in onCreate, which the platform runs before the other callbacks.
 */
package com.qihoo.haosou.minimal.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.qihoo.haosou.msearchpublic.util.Logger;

public class MsgInfoProvider extends ContentProvider {
    /**
     * CONTENT_URI addresses the whole table; a row URI adds the numeric id as one more path
     * segment.
     */
    public static final String AUTHORITY = "com.qihoo.haosou.minimal.floatwin.db.provider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
            + "/msginfo");

    /**
     * match returns NO_MATCH (-1) for any URI that is not one of the two patterns below.
     */
    private static final UriMatcher MATCHER = new UriMatcher(
            UriMatcher.NO_MATCH);
    static {
        // The codes 1 and 2 must stay equal to INFOS and INFO, because the switch and if tests
        // compare against those constants.
        MATCHER.addURI(AUTHORITY, "msginfo", 1);
        MATCHER.addURI(AUTHORITY, "msginfo/#", 2);
    }

    private static final int INFOS = 1;
    private static final int INFO = 2;
    /**
     * Assigned only by insert; the other methods use local database references.
     */
    private SQLiteDatabase sqlDB;
    private MsgInfoDBHelper dbHelper;
    @Override
    public int delete(Uri uri, String where, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        switch (MATCHER.match(uri)) {
            case INFOS:
                count = db.delete(MsgInfoDBHelper.MSGINFO_TABLE, where,
                        selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case INFO:
                // Path segment 1 is the id. For example, .../msginfo/42 has the segments [msginfo,
                // 42] and gives _id=42. A non-empty caller where clause is placed before it,
                // joined with "and".
                String segment = uri.getPathSegments().get(1);
                String newwhere = "_id=" + segment;
                if (where != null
                        && !"".equals(where)) {
                    newwhere = where + " and " + newwhere;
                }
                count = db.delete(MsgInfoDBHelper.MSGINFO_TABLE, newwhere,
                        selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                throw new IllegalArgumentException("Unkwon Uri:"
                        + uri.toString());
        }
        return count;
    }
    @Override
    public String getType(Uri uri) {
        return null;
    }
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        sqlDB = dbHelper.getWritableDatabase();
        long rowId = sqlDB.insert(MsgInfoDBHelper.MSGINFO_TABLE, "", values);
        if (rowId > 0) {
            Uri newuri = ContentUris.appendId(CONTENT_URI.buildUpon(), rowId)
                    .build();
            getContext().getContentResolver().notifyChange(newuri, null);
            Logger.logDebugWithTag("yyy", "insert suceed:"+newuri);
            return newuri;
        }
        throw new SQLException("Failed to insert row into " + uri);
    }
    @Override
    public boolean onCreate() {
        dbHelper = new MsgInfoDBHelper(getContext());
        return true;
    }
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        qb.setTables(MsgInfoDBHelper.MSGINFO_TABLE);
        if (MATCHER.match(uri) == INFO) {
            qb.appendWhere("_id=" + ContentUris.parseId(uri));
        }
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null,
                MsgInfoDBHelper.DATE+" DESC");
        // AbstractCursor registers its observer on this URI and its descendants. A cursor for
        // .../msginfo is therefore also told about the .../msginfo/7 notification that insert
        // sends.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The caller's selection is parenthesised before the _id condition is added. For example,
        // "read=0" on .../msginfo/5 becomes "(read=0) and _id=5". Any URI that is not a row URI,
        // including one that matches neither pattern, updates the table with the selection
        // unchanged.
        if (MATCHER.match(uri) == INFO) {
            String newwhere = "_id=" + ContentUris.parseId(uri);
            if (selection != null && !"".equals(selection)) {
                newwhere = "(" + selection + ") and " + newwhere;
            }
            selection = newwhere;
        }
        int count = db.update(MsgInfoDBHelper.MSGINFO_TABLE, values, selection, selectionArgs);
        // Notifies observers even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
