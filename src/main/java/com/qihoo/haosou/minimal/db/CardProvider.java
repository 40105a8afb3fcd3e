/*
 * Exposes the SQLite table cardjsontable to other components through content URIs. MATCHER tells
 * the whole collection ("carddata") apart from one row ("carddata/<id>"). Each method gets its
 * database from dbHelper, which is created in onCreate, so the framework must call onCreate before
 * any query or write. Writes notify the content resolver, and query cursors watch their URI, so
 * observers of these URIs see changes.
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

public class CardProvider extends ContentProvider {
	// 匹配的authority
	public static final String AUTHORITY = "com.qihoo.haosou.minimal.db.card.provider";
	// 匹配的uri
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + "carddata");
	/**
	 * Match codes returned by MATCHER; NO_MATCH (-1) means any other URI.
	 */
	private static final int CARD = 2;
	private static final int CARDS = 1;

	// uri的匹配器
	private static final UriMatcher MATCHER;
	static {
		MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		MATCHER.addURI(AUTHORITY, "carddata", CARDS);
		MATCHER.addURI(AUTHORITY, "carddata/#", CARD);
	}

	// 数据库帮助类
	private MsgInfoDBHelper dbHelper;
	/**
	 * Kept as a field only by insert; the other methods use a local database reference.
	 */
	private SQLiteDatabase sqlDB;

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		int count = 0;
		switch (MATCHER.match(uri)) {
		case CARDS:
			count = database.delete("cardjsontable", selection, args);
			getContext().getContentResolver().notifyChange(uri, null);
			break;
		case CARD:
			// For ".../carddata/5", segment 1 is "5", which gives "_id=5". A caller selection such
			// as "type=?" becomes "type=? and _id=5".
			String where = "_id=" + uri.getPathSegments().get(1);
			if (selection != null && !"".equals(selection)) {
				where = selection + " and " + where;
			}
			count = database.delete("cardjsontable", where, args);
			getContext().getContentResolver().notifyChange(uri, null);
			break;
		default:
			// Only delete rejects unknown URIs. The other methods treat them as the whole table.
			throw new IllegalArgumentException("Unkwon Uri:" + uri.toString());
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// Returns no MIME type for any URI.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		sqlDB = dbHelper.getWritableDatabase();
		// insert does not check the URI, so every insert targets cardjsontable. SQLite returns -1
		// on failure, so the check below treats it as an error.
		long rowId = sqlDB.insert("cardjsontable", "", values);
		if (rowId > 0) {
			// A new row 7 is announced as ".../carddata/7" rather than as the URI the caller
			// passed.
			Uri instsertedUri = ContentUris.appendId(CONTENT_URI.buildUpon(), rowId).build();
			getContext().getContentResolver().notifyChange(instsertedUri, null);
			Logger.logDebugWithTag("yyy", "insert suceed:" + instsertedUri);
			return instsertedUri;
		} else {
			throw new SQLException("Failed to insert row into " + uri);
		}
	}

	@Override
	public boolean onCreate() {
		dbHelper = new MsgInfoDBHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder mQueryBuilder = new SQLiteQueryBuilder();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		mQueryBuilder.setTables("cardjsontable");
		if (MATCHER.match(uri) == CARD) {
			// parseId reads the last path segment, so "carddata/12" restricts the query to _id=12
			// in addition to the caller's selection.
			mQueryBuilder.appendWhere("_id=" + ContentUris.parseId(uri));
		}
		Cursor cur = mQueryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		// Registers the cursor for the queried URI, so a later notifyChange on that URI marks it
		// stale.
		cur.setNotificationUri(this.getContext().getContentResolver(), uri);
		return cur;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		int count = 0;
		// The URI's id is not applied here; only the caller's selection limits which rows change.
		count = database.update("cardjsontable", values, selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}
