/*
 * Holds one download's metadata and progress and converts it between three forms: database rows
 * through toBean and toValues, and parcels through writeToParcel and CREATOR. toBean reads every
 * column by name, so the queried row must contain each listed column. toValues puts no id, so the
 * row key is left to whoever writes the values. The parcel carries id, counters, state, URL, file
 * fields, user agent and cookies but not time or uuid, and DownloadBeanCreator reads them back in
 * exactly the order they are written here.
 */
package com.qihoo.haosou.minimal.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Date;
import java.util.UUID;

public class DownloadBean implements Parcelable {
    public static final String TAB_NAME = "DownloadBean";
    /**
     * Column name shared by toBean and toValues, so the state is written and read under the same
     * key.
     */
    public static final String DOWNLOAD_STATE = "downloadState";
    public int id;
    public long count;
    public long speed;
    /**
     * Held as a float although it counts bytes; toBean reads the stored value back with getLong,
     * and DownloadCallback seeds its speed baseline from it.
     */
    public float current;
    public DownloadState downloadState;
    public String url;
    public String filePath;
    public String fileName;
    public String mimeType;
    public String userAgent;
    public Date time;
    public UUID uuid;
    /**
     * Set by DownloadService.startDownload and used by DownloadManager to cancel or pause; it is
     * neither stored in the database nor parceled.
     */
    public FileDownloader downloadHandler;
    public String cookies;

    public static DownloadBean toBean(Cursor cursor) {
        DownloadBean downloadBean = new DownloadBean();
        downloadBean.id = cursor.getInt(cursor.getColumnIndex("id"));
        downloadBean.count = cursor.getLong(cursor.getColumnIndex("count"));
        downloadBean.speed = cursor.getLong(cursor.getColumnIndex("speed"));
        downloadBean.current = (float) cursor.getLong(cursor.getColumnIndex("current"));
        // fromString turns any unrecognised stored text into Error instead of throwing.
        downloadBean.downloadState = DownloadState.fromString(cursor.getString(cursor.getColumnIndex(DOWNLOAD_STATE)));
        downloadBean.url = cursor.getString(cursor.getColumnIndex("url"));
        downloadBean.filePath = cursor.getString(cursor.getColumnIndex("filePath"));
        downloadBean.fileName = cursor.getString(cursor.getColumnIndex("fileName"));
        downloadBean.mimeType = cursor.getString(cursor.getColumnIndex("mimeType"));
        downloadBean.userAgent = cursor.getString(cursor.getColumnIndex("userAgent"));
        downloadBean.time = new Date(cursor.getLong(cursor.getColumnIndex("time")));
        String uuidStr = cursor.getString(cursor.getColumnIndex("uuid"));
        // A null or empty uuid column leaves uuid null, and toValues then writes null back, so
        // such rows round-trip unchanged.
        if (!TextUtils.isEmpty(uuidStr)) {
            downloadBean.uuid = java.util.UUID.fromString(uuidStr);
        }
        downloadBean.cookies = cursor.getString(cursor.getColumnIndex("cookies"));
        return downloadBean;

    }

    public static ContentValues toValues(DownloadBean downloadBean) {
        ContentValues values = new ContentValues();
        values.put("count", downloadBean.count);
        values.put("speed", downloadBean.speed);
        values.put("current", downloadBean.current);
        // A null state is stored as Error, so a later toBean still finds a name that fromString
        // recognises.
        String defaultState = downloadBean.downloadState == null?DownloadState.Error.toString():downloadBean.downloadState.toString();
        values.put(DOWNLOAD_STATE, defaultState);
        values.put("url", downloadBean.url);
        values.put("filePath", downloadBean.filePath);
        values.put("fileName", downloadBean.fileName);
        values.put("mimeType", downloadBean.mimeType);
        values.put("userAgent", downloadBean.userAgent);
        // A null time is stored as the current clock, so every row toBean reads later yields a
        // Date.
        long timeLong = downloadBean.time == null?System.currentTimeMillis():downloadBean.time.getTime();
        values.put("time", timeLong);
        values.put("uuid", downloadBean.uuid == null?null:downloadBean.uuid.toString());
        values.put("cookies",downloadBean.cookies);
        return values;
    }

    /**
     * New beans start stopped with zero progress; DownloadBeanCreator also starts from these
     * defaults before filling in the parcel fields.
     */
    public DownloadBean() {
        count = 0;
        speed = 0;
        current = 0;
        downloadState = DownloadState.Stop;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(count);
        dest.writeLong(speed);
        dest.writeFloat(current);
        // Written by toString, which returns the constant's own name, so DownloadState.valueOf in
        // the creator accepts it.
        dest.writeString(downloadState.toString());
        dest.writeString(url);
        dest.writeString(filePath);
        dest.writeString(fileName);
        dest.writeString(mimeType);
        dest.writeString(userAgent);
        dest.writeString(cookies);
    }

    public static final Parcelable.Creator<DownloadBean> CREATOR = new DownloadBeanCreator();
}
