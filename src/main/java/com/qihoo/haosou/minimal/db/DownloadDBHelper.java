/*
 * Stores download records in a SQLite table named after the DownloadBean class's simple name,
 * using a DatabaseHelper that each instance creates for itself. Each method opens the database,
 * does its work inside a transaction, and on the normal path closes the database before returning,
 * so no handle is kept between calls. Rows are turned into beans by DownloadBean.toBean and
 * written from DownloadBean.toValues. The completed and uncompleted filters compare the
 * downloadState column with the string form of DownloadState.Complete. Errors are logged and not
 * rethrown: the readers return the rows gathered so far, deleteDownload returns false, and the
 * other methods just return.
 */
package com.qihoo.haosou.minimal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qihoo.haosou.minimal.download.DownloadBean;
import com.qihoo.haosou.minimal.download.DownloadState;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DownloadDBHelper {

    /**
     * Owned by this instance; every method asks it for a fresh database and closes that database
     * itself.
     */
    DatabaseHelper databaseHelper = null;

    public DownloadDBHelper(Context context) {
        databaseHelper = new DatabaseHelper(context);
    }

    /**
     * Returns every row with no ORDER BY, so the order is whatever SQLite yields. The nested
     * finally blocks close the cursor and end and close the database even if toBean throws; the
     * exception is then logged and the partly filled list is returned.
     */
    public List<DownloadBean> getAllDownloads() {
        List<DownloadBean> result = new ArrayList<DownloadBean>();
        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            db.beginTransaction();
            try {
                // Null projection, selection and order mean all columns of all rows.
                Cursor cursor = db.query(DownloadBean.class.getSimpleName(), null, null, null, null, null, null);
                try {
                    while (cursor.moveToNext()) {
                        result.add(DownloadBean.toBean(cursor));
                    }
                } finally {
                    cursor.close();
                }

                // Marks the transaction as successful so that endTransaction commits it rather
                // than rolling it back.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return result;
    }

    /**
     * Returns only rows whose downloadState equals DownloadState.Complete.toString(). The value is
     * passed as a bound argument, not spliced into the SQL.
     */
    public List<DownloadBean> getCompletedDownloads() {
        List<DownloadBean> result = new ArrayList<DownloadBean>();
        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            db.beginTransaction();

            Cursor cursor = db.query(DownloadBean.class.getSimpleName(), null, "downloadState = ?", new String[]{DownloadState.Complete.toString()}, null, null, null);
            while (cursor.moveToNext()) {
                result.add(DownloadBean.toBean(cursor));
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
     * Complement of getCompletedDownloads, with one exception: a row whose downloadState is NULL
     * matches neither query, because SQL's != compared with NULL is not true.
     */
    public List<DownloadBean> getUnCompletedDownloads() {
        List<DownloadBean> result = new ArrayList<DownloadBean>();
        try {
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            db.beginTransaction();

            Cursor cursor = db.query(DownloadBean.class.getSimpleName(), null, "downloadState != ?", new String[]{DownloadState.Complete.toString()}, null, null, null);
            while (cursor.moveToNext()) {
                result.add(DownloadBean.toBean(cursor));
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
     * Deletes by uuid, which is turned into a string with + "" for the bound argument. The result
     * is true only if at least one row went. delete stays -1 when an exception occurs, and 0 when
     * no uuid matches, so both cases give false.
     */
    public  boolean deleteDownload(DownloadBean downloadBean)
    {
        int delete = -1;
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            delete = db.delete(DownloadBean.class.getSimpleName(), "uuid=?", new String[]{downloadBean.uuid + ""});
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();

            Logger.logWarning("deleteDownload: " + " delete: " + delete);
        }catch (Exception e){
            Logger.logException(e);
        }
        return delete > 0;
    }

    public void deleteUnCompletedAll() {
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            // Uses the same filter as getUnCompletedDownloads, so it removes exactly the rows that
            // method would return.
            int delete = db.delete(DownloadBean.class.getSimpleName(), "downloadState != ?", new String[]{DownloadState.Complete.toString()});
            Logger.logWarning("deleteUnCompletedAll: " + " delete: " + delete);

            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void deleteCompletedAll() {
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            int delete = db.delete(DownloadBean.class.getSimpleName(), "downloadState = ?", new String[]{DownloadState.Complete.toString()});
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();

            Logger.logWarning("deleteCompletedAll: " + " delete: " + delete);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
    /**
     * Upsert keyed on the pair (url, filePath). It counts the matching rows and then inserts or
     * updates, both inside one transaction. An update rewrites every column from toValues on all
     * matching rows.
     */
    public void createOrUpdate(DownloadBean downloadBean)
    {
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = DownloadBean.toValues(downloadBean);
            Cursor cursor = db.query(DownloadBean.class.getSimpleName(), null, "url =? and filePath = ?", new String[]{downloadBean.url, downloadBean.filePath}, null, null, null);

            int count = cursor.getCount();
            cursor.close();
            // For example, a count of 0 inserts one new row, and a count of 2 updates both
            // existing rows with the same values.
            if(count == 0){
                db.insert(DownloadBean.class.getSimpleName(), null, values);
            }else{
                db.update(DownloadBean.class.getSimpleName(), values, "url =? and filePath = ?", new String[]{downloadBean.url, downloadBean.filePath});
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }catch (Exception e){
            Logger.logException(e);
        }
    }
}
