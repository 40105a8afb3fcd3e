/*
 * SQLiteOpenHelper for msginfo.db, which holds a message table and a card table storing JSON per
 * card. The public constants name the tables and several columns for other code such as the
 * content provider. onCreate uses CREATE TABLE IF NOT EXISTS and onUpgrade simply reruns it. An
 * upgrade therefore only creates missing tables and leaves the columns of existing ones unchanged.
 */
package com.qihoo.haosou.minimal.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MsgInfoDBHelper extends SQLiteOpenHelper {

    public  static final String DATABASE_NAME = "msginfo.db";
    public  static final String MSGINFO_TABLE = "msginfotable";
    public  static final String CARD_TABLE = "cardjsontable";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that have an older
     * database file.
     */
    public static final int    VERSION = 7;

    /**
     * Column names shared with callers. Some columns in onCreate (idpush, ver, module and others)
     * are written as literals and have no constant.
     */
    public  static final String TEMPLATEID ="templateid";
    public  static final String SNIPPET ="snippet";
    public static final String TITLE = "title";
    public static final String PICURL = "picurl";
    public static final String LINK = "link";
    public static final String DATE = "date";
    public static final String READ = "read";
    public static final String CARDID = "cardid";
    public static final String CARDMODE = "cardmode";
    public static final String UPDATETIME = "updatetime";
    public static final String DATAJSON = "datajson";

    public MsgInfoDBHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so the row id that insert returns is the
        // _id. LONG is not a built-in SQLite type name; under SQLite's affinity rules it gets
        // NUMERIC affinity, which still stores whole millisecond values as integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + MSGINFO_TABLE
                + " (_id INTEGER PRIMARY KEY , "+TEMPLATEID+" INT, "
                +"idpush"+" TEXT, "
                +"ver"+" TEXT, "
                +"frompush"+" TEXT, "
                +"module"+" TEXT, "
                +"time"+" TEXT, "
                +"type"+" TEXT, "
                +"query"+" TEXT, "
                +"contenturl"+" TEXT, "
                +"cardwidth"+" INT, "
                +TITLE +" TEXT, "
                +PICURL +" TEXT, "
                +SNIPPET +" TEXT,"
                +LINK +" TEXT,"
                +DATE +" LONG,"
                +READ +" INT"
                +");");
        // Card table: each row holds a card id, mode, update time and a JSON payload, all as text.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + CARD_TABLE
                + " (_id INTEGER PRIMARY KEY , "+CARDID+" TEXT, "
                +CARDMODE+" TEXT, "
                +UPDATETIME +" TEXT, "
                +DATAJSON +" TEXT"
                +");");
    }

    /**
     * Ignores both version numbers and only creates tables that are absent; existing data is kept.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
