/*
 * Rebuilds a DownloadBean from a parcel by reading its fields in the same order
 * DownloadBean.writeToParcel writes them; the untyped Creator methods forward to the typed
 * helpers.
 */
package com.qihoo.haosou.minimal.download;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return createBean(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newBeanArray(size);
    }

    /**
     * time, uuid and downloadHandler keep the defaults of a new bean because the parcel does not
     * carry them.
     */
    public DownloadBean createBean(Parcel in) {
        DownloadBean downloadBean = new DownloadBean();
        downloadBean.id = in.readInt();
        downloadBean.count = in.readLong();
        downloadBean.speed = in.readLong();
        downloadBean.current = in.readFloat();
        String stateStr = in.readString();
        // Works because toString yields the constant name, for example "Pause" gives Pause; a name
        // with no matching constant makes valueOf throw IllegalArgumentException.
        downloadBean.downloadState = DownloadState.valueOf(stateStr);

        downloadBean.url = in.readString();
        downloadBean.filePath = in.readString();
        downloadBean.fileName = in.readString();
        downloadBean.mimeType = in.readString();
        downloadBean.userAgent = in.readString();
        downloadBean.cookies = in.readString();
        return downloadBean;
    }

    public DownloadBean[] newBeanArray(int size) {
        return null;
    }
}
