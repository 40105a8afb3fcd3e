/*
 * Creates the HistorySearchBean, FavoriteBean and DownloadBean tables in one SQLite file. Any
 * version upgrade throws away all stored rows and rebuilds the schema.
 */
package com.qihoo.haosou.minimal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "HelloOrmlite.db";
	/** The schema's version; a change drops every table (onUpgrade). */
	private static final int DATABASE_VERSION = 3;

	public DatabaseHelper(Context context) {
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// "if not exists" lets onCreate run again from onUpgrade or on an existing file without
		// failing.
		db.execSQL("create table if not exists HistorySearchBean ( id integer primary key autoincrement, displayName text not null , url text , isAppSearch integer,time integer)");
		// New favourites default to a non-folder entry (isFolder 0) with parentId -1 unless values
		// are given.
		db.execSQL("create table if not exists FavoriteBean ( id integer primary key autoincrement, url text not null , originalUrl text , title text,favicon text ,time integer ,isFolder integer not null default 0, parentId integer not null default -1 )");
		db.execSQL("create table if not exists DownloadBean ( id  integer primary key autoincrement ,count integer , speed integer , current integer , downloadState text , url text ,filePath text ,fileName text,mimeType text ,userAgent text ,time integer , uuid text ,cookies text )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping first is needed because the later "create if not exists" would otherwise keep
		// an old table layout unchanged.
		db.execSQL("drop table if exists HistorySearchBean");
		db.execSQL("drop table if exists FavoriteBean");
		db.execSQL("drop table if exists DownloadBean");
		onCreate(db);
	}

}
