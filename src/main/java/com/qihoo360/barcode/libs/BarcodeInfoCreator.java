/*
 * Rebuilds BarcodeInfo objects from a Parcel and allocates typed arrays for the Parcelable
 * framework.
 */
package com.qihoo360.barcode.libs;

import android.os.Parcel;
import android.os.Parcelable;

final class BarcodeInfoCreator implements Parcelable.Creator<BarcodeInfo> {

    @Override
    public BarcodeInfo createFromParcel(Parcel in) {
        return new BarcodeInfo(in);
    }

    @Override
    public BarcodeInfo[] newArray(int size) {
        return new BarcodeInfo[size];
    }

}
