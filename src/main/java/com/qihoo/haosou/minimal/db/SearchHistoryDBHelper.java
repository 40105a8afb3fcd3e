/*
 * Keeps search and visit history in a table named after HistorySearchBean's simple name. The
 * methods that touch the database are synchronized on the instance, so one helper runs them one at
 * a time; each opens the database, runs a transaction and closes it. New visits come in through
 * addVisitHistory, which hands title and url to a VisitHistoryTask that calls _addVisitHistory in
 * the background. onEventMainThread turns a KeyValuePair into such a visit. QueryVisitHistory
 * reads all rows newest first, labels each one Today, Yesterday or Earlier using DateUtil, and
 * passes it to a listener on the caller's thread.
 */
package com.qihoo.haosou.minimal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.haosou.minimal.bean.HistorySearchBean;
import com.qihoo.haosou.minimal.data.KeyValuePair;
import com.qihoo.haosou.minimal.util.DateUtil;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchHistoryDBHelper {

    /**
     * Each helper builds its own DatabaseHelper, and synchronized only serialises calls on this
     * one instance, not across instances.
     */
    DatabaseHelper databaseHelper = null;

    public SearchHistoryDBHelper(Context context) {
        databaseHelper = new DatabaseHelper(context);
    }

    /**
     * Rewrites the row whose id matches. A null time is stored as 0, and isAppSearch is stored as
     * 1 or 0. Returns true when a row was updated and false when no row matched or an error was
     * logged.
     */
    public synchronized boolean updateHistory(HistorySearchBean historySearchBean) {
        int nup = 0;
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("displayName", historySearchBean.displayName);
            values.put("time", historySearchBean.time == null ? 0 : historySearchBean.time.getTime());
            values.put("url", historySearchBean.url);
            values.put("isAppSearch", historySearchBean.isAppSearch ? 1 : 0);
            nup = db.update(HistorySearchBean.class.getSimpleName(), values, "id=?", new String[]{historySearchBean.id + ""});
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return nup > 0;
    }

    /**
     * Deletes by id only, so the other fields of the bean are ignored.
     */
    public synchronized boolean remove(HistorySearchBean historySearchBean) {
        int nup = 0;
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            nup = db.delete(HistorySearchBean.class.getSimpleName(), "id=?", new String[]{historySearchBean.id + ""});
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return nup > 0;
    }

    /**
     * Returns false when the table was already empty, even though the call succeeded, because zero
     * rows were deleted.
     */
    public synchronized boolean cleanAllHistory() {
        int nup = 0;
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            nup = db.delete(HistorySearchBean.class.getSimpleName(), null, null);
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return nup > 0;
    }

    /**
     * Not synchronized itself; it relies on getQueryVisitHistory, which is. The listener gets one
     * call per row in newest-first order. With a null listener the rows are still read but nothing
     * is reported.
     */
    public void QueryVisitHistory(QueryListener queryListener) {
        List<HistorySearchBean> queryVisitHistory = getQueryVisitHistory();
        for (HistorySearchBean bean : queryVisitHistory) {
            HistoryDate date = HistoryDate.Earlier;
            if (DateUtil.isToday(bean.time)) {
                date = HistoryDate.Today;
            } else if (DateUtil.isYesterday(bean.time)) {
                date = HistoryDate.Yesterday;
            }

            if (queryListener != null) {
                queryListener.OnQuery(date, bean);
            }
        }
    }

    /**
     * Skips null or empty input. Before inserting, it deletes any row with the same title or the
     * same url. For example, revisiting url X under a new title removes the old X row and any
     * other row that had that title, leaving one fresh entry stamped with the current time.
     */
    protected synchronized void _addVisitHistory(String title, String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) return;
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            db.delete(HistorySearchBean.class.getSimpleName(), "displayName=? or url=?", new String[]{title, url});

            ContentValues values = new ContentValues();
            // Visits recorded here are always marked as not app searches.
            values.put("isAppSearch", 0);
            values.put("displayName", title);
            values.put("url", url);
            values.put("time", System.currentTimeMillis());
            db.insert(HistorySearchBean.class.getSimpleName(), null, values);
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * The pair's key is used as the title and its value as the url; a null pair is ignored.
     */
    public void onEventMainThread(KeyValuePair keyValuePair) {
        if(keyValuePair != null) {
            addVisitHistory(keyValuePair.key, keyValuePair.value);
        }
    }

    /**
     * Returns at once; the row is written later on an AsyncTask worker. Each call creates a new
     * task, because an AsyncTask can run only once.
     */
    public void addVisitHistory(String title, String url) {
        VisitHistoryTask visitHistoryTask = new VisitHistoryTask(this);
        if(visitHistoryTask != null) {
            visitHistoryTask.execute(title, url);
        }
    }

    /**
     * Reads every row ordered by time descending. Unlike FavouriteDBHelper, a stored time of 0
     * becomes new Date(0) rather than null.
     */
    public synchronized List<HistorySearchBean> getQueryVisitHistory() {
        List<HistorySearchBean> result = new ArrayList<HistorySearchBean>();
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.beginTransaction();
            Cursor cursor = db.query(HistorySearchBean.class.getSimpleName(), null, null, null, null, null, "time desc");
            while (cursor.moveToNext()) {
                HistorySearchBean bean = new HistorySearchBean();
                bean.id = cursor.getInt(cursor.getColumnIndex("id"));
                bean.isAppSearch = cursor.getInt(cursor.getColumnIndex("isAppSearch")) == 1;
                bean.url = cursor.getString(cursor.getColumnIndex("url"));
                bean.displayName = cursor.getString(cursor.getColumnIndex("displayName"));

                long timeout = cursor.getLong(cursor.getColumnIndex("time"));
                bean.time = new Date(timeout);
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
     * Buckets that QueryVisitHistory assigns from each row's time.
     */
    public enum HistoryDate {
        Today, Yesterday, Earlier
    }

    /**
     * Called once for each history row, together with its date bucket.
     */
    public interface QueryListener {
        public void OnQuery(HistoryDate date, HistorySearchBean bean);
    }

    /**
     * A static nested class, so it holds only the helper passed in. doInBackground acts only when
     * it gets exactly two strings, title then url; any other count is ignored.
     */
    public static class VisitHistoryTask extends AsyncTask<String, Void, Void> {

        final SearchHistoryDBHelper helper;
        public VisitHistoryTask(SearchHistoryDBHelper helper) {
            this.helper = helper;
        }

        @Override
        protected Void doInBackground(String... params) {
            if(params.length == 2){
                helper._addVisitHistory(params[0], params[1]);
            }
            return null;
        }
    }
}
