/*
 * Stores bookmarked pages in a table named after FavoriteBean's simple name. Writes set the url,
 * title, originalUrl, favicon and time columns; queryAll reads back id, url, originalUrl, title
 * and time. time is kept as epoch milliseconds, with 0 standing for "no date", and queryAll turns
 * 0 back into a null Date. Each call opens the database, runs one transaction and closes it. All
 * methods except removeFavourite log errors and return an empty list or false; removeFavourite
 * lets database exceptions reach its caller.
 */
package com.qihoo.haosou.minimal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qihoo.haosou.minimal.bean.FavoriteBean;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FavouriteDBHelper {

    DatabaseHelper databaseHelper = null;

    public FavouriteDBHelper(Context context) {
        databaseHelper = new DatabaseHelper(context);
    }

    /**
     * A null where clause deletes every favourite row.
     */
    public void cleanAllFavourite() {
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            db.delete(FavoriteBean.class.getSimpleName(), null, null);
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Reads all rows in SQLite's natural order. The favicon column is written by add and update
     * but is not read here, so the returned beans leave favicon unset.
     */
    public List<FavoriteBean> queryAll() {
        List<FavoriteBean> result = new ArrayList<FavoriteBean>();
        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            db.beginTransaction();

            Cursor cursor = db.query(FavoriteBean.class.getSimpleName(), null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                FavoriteBean bean = new FavoriteBean();
                bean.id = cursor.getInt(cursor.getColumnIndex("id"));
                bean.url = cursor.getString(cursor.getColumnIndex("url"));
                bean.originalUrl = cursor.getString(cursor.getColumnIndex("originalUrl"));
                bean.title = cursor.getString(cursor.getColumnIndex("title"));

                long timeValue = cursor.getLong(cursor.getColumnIndex("time"));
                // 0 is the value written for a null time, so such rows come back with time still
                // null.
                if (timeValue != 0) {
                    bean.time = new Date(timeValue);
                }
                result.add(bean);
            }
            cursor.close();

            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return result;
    }

    /**
     * Exact match on the url column. A null or empty url returns false without opening the
     * database. An error also returns false.
     */
    public boolean isFavourite(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        boolean result = false;
        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            db.beginTransaction();
            Cursor cursor = db.query(FavoriteBean.class.getSimpleName(), null, "url = ?", new String[]{url}, null, null, null);
            // True for any match count above zero, so duplicate urls still give true.
            result = (cursor.getCount() > 0) ? true : false;
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return result;
    }

    /**
     * Has no try/catch, so database errors propagate. It removes every row with this exact url and
     * returns true if any were removed. A null or empty url returns false without touching the
     * database.
     */
    public boolean removeFavourite(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.beginTransaction();
        int ret = db.delete(FavoriteBean.class.getSimpleName(), "url = ?", new String[]{url});
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

        return ret > 0;
    }

    /**
     * Overwrites all five data columns of the row whose id equals bean.id, so a null title clears
     * the stored title. It returns false when no row has that id or when an error occurs.
     */
    public boolean updateFavourite(FavoriteBean bean) {
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("url", bean.url);
            values.put("title", bean.title);
            values.put("originalUrl", bean.originalUrl);
            values.put("favicon", bean.favicon);
            // A null time is stored as 0, the sentinel that queryAll reads as no date.
            values.put("time", bean.time != null ? bean.time.getTime() : 0);
            int ret = db.update(FavoriteBean.class.getSimpleName(), values, "id=?", new String[]{bean.id + ""});
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();

            return ret > 0;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

    /**
     * Inserts a new row and leaves the id to the database. It does not check for an existing url,
     * so callers use isFavourite to avoid duplicates. SQLiteDatabase.insert returns -1 on failure,
     * and ok also stays -1 if an exception is thrown, so both give false.
     */
    public boolean addFavourite(FavoriteBean bean) {
        long ok = -1;
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("url", bean.url);
            values.put("title", bean.title);
            values.put("originalUrl", bean.originalUrl);
            values.put("favicon", bean.favicon);
            values.put("time", bean.time != null ? bean.time.getTime() : 0);

            ok = db.insert(FavoriteBean.class.getSimpleName(), null, values);

            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return ok != -1;
    }
}
