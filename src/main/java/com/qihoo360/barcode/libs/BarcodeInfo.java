/*
 * Holds one scanned barcode result and its parsed forms: contact-card fields, mail, SMS, market,
 * telephone and Wi-Fi data. Each parsed form except Wi-Fi has its own is-flag. Objects are filled
 * field by field either from an IBarcodeInfo or from a Parcel via CREATOR, and writeToParcel
 * produces that Parcel. The Parcel constructor must read exactly the sequence of values
 * writeToParcel writes, because a Parcel carries no field names. Array fields travel as string
 * lists, and the Wi-Fi result travels as three strings plus an int flag.
 */
package com.qihoo360.barcode.libs;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.zxing.client.result.WifiParsedResult;

import java.util.ArrayList;

public class BarcodeInfo implements Parcelable {

    /**
     * Android finds this field by the name CREATOR when rebuilding instances from a Parcel, so it
     * must stay public static and keep this name.
     */
    public static final Parcelable.Creator<BarcodeInfo> CREATOR = new BarcodeInfoCreator();

    String mResult;

    /**
     * The only public field, so other code can set it directly; like the other booleans it travels
     * as an int, 1 or 0.
     */
    public boolean mIsAdded;
    long mContactID;
    boolean mIsOneD;

    boolean mIsABR;
    String mBuiltName;

    String[] mAbPhoneNumbers;
    String[] mAbEmails;
    String[] mAbAddresses;
    String mAbOrg;
    String mAbTitle;
    String[] mAbURLs;
    String mAbNote;
    String mAbTempAddresses;

    boolean mIsMailTo;
    String mMailToUri;
    String mMailToSubject;
    String mMailToBody;

    boolean mIsSmsTo;
    String[] mSmsToNumbers;
    String mSmsToSubject;
    String mSmsToBody;

    boolean mIsMarket;
    String mMarketUri;

    boolean mIsTel;
    String mTelNumber;

    boolean mIsYunpanUpload;

    WifiParsedResult mWifi;

    public final String getResult() {
        return mResult;
    }

    public final boolean isAdded() {
        return mIsAdded;
    }

    public final long getContactID() {
        return mContactID;
    }

    public final boolean isOneD() {
        return mIsOneD;
    }

    public final boolean isABR() {
        return mIsABR;
    }

    public final String getBuiltName() {
        return mBuiltName;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made by the caller show in this
     * object; an instance built from a Parcel holds an array here that may be empty but is not
     * null.
     */
    public final String[] getAbPhoneNumbers() {
        return mAbPhoneNumbers;
    }

    public final String[] getAbEmails() {
        return mAbEmails;
    }

    public final String[] getAbAddresses() {
        return mAbAddresses;
    }

    public final String getAbOrg() {
        return mAbOrg;
    }

    public final String getAbTitle() {
        return mAbTitle;
    }

    public final String[] getAbURLs() {
        return mAbURLs;
    }

    public final String getAbNote() {
        return mAbNote;
    }

    public final String getAbTempAddresses() {
        return mAbTempAddresses;
    }

    public final boolean isMailTo() {
        return mIsMailTo;
    }

    public final String getMailToUri() {
        return mMailToUri;
    }

    public final String getMailToSubject() {
        return mMailToSubject;
    }

    public final String getMailToBody() {
        return mMailToBody;
    }

    public final boolean isSmsTo() {
        return mIsSmsTo;
    }

    public final String[] getSmsToNumbers() {
        return mSmsToNumbers;
    }

    public final String getSmsToSubject() {
        return mSmsToSubject;
    }

    public final String getSmsToBody() {
        return mSmsToBody;
    }

    public final boolean isMarket() {
        return mIsMarket;
    }

    public final String getMarketUri() {
        return mMarketUri;
    }

    public final boolean isTel() {
        return mIsTel;
    }

    public final String getTelNumber() {
        return mTelNumber;
    }

    public final boolean isYunpanUpload() {
        return mIsYunpanUpload;
    }

    public final WifiParsedResult getWifi() {
        return mWifi;
    }

    public BarcodeInfo() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; adding or moving a field means
     * changing both methods together, or every later value lands in the wrong field.
     */
    public BarcodeInfo(Parcel in) {
        mResult = in.readString();
        // Booleans are stored as ints; only 1 reads back as true, and any other value reads back
        // as false.
        mIsAdded = in.readInt() == 1;
        mContactID = in.readLong();
        mIsOneD = in.readInt() == 1;
        mIsABR = in.readInt() == 1;
        mBuiltName = in.readString();
        ArrayList<String> phoneList = new ArrayList<String>();
        // readStringList fills the supplied list; the writer sends an empty list for a null array,
        // so these arrays come back empty rather than null.
        in.readStringList(phoneList);
        mAbPhoneNumbers = new String[0];
        // toArray with a zero-length array allocates a new array of the list's exact size, e.g.
        // three phone numbers give a String[3].
        mAbPhoneNumbers = phoneList.toArray(mAbPhoneNumbers);
        ArrayList<String> emailsList = new ArrayList<String>();
        in.readStringList(emailsList);
        mAbEmails = new String[0];
        mAbEmails = emailsList.toArray(mAbEmails);
        ArrayList<String> addressesList = new ArrayList<String>();
        in.readStringList(addressesList);
        mAbAddresses = new String[0];
        mAbAddresses = addressesList.toArray(mAbAddresses);
        mAbOrg = in.readString();
        mAbTitle = in.readString();
        ArrayList<String> urlsList = new ArrayList<String>();
        in.readStringList(urlsList);
        mAbURLs = new String[0];
        mAbURLs = urlsList.toArray(mAbURLs);
        mAbNote = in.readString();
        mAbTempAddresses = in.readString();

        mIsMailTo = in.readInt() == 1;
        mMailToUri = in.readString();
        mMailToSubject = in.readString();
        mMailToBody = in.readString();

        mIsSmsTo = in.readInt() == 1;
        ArrayList<String> smsNumbersList = new ArrayList<String>();
        in.readStringList(smsNumbersList);
        mSmsToNumbers = new String[0];
        mSmsToNumbers = smsNumbersList.toArray(mSmsToNumbers);
        mSmsToSubject = in.readString();
        mSmsToBody = in.readString();

        mIsMarket = in.readInt() == 1;
        mMarketUri = in.readString();
        mIsTel = in.readInt() == 1;
        mTelNumber = in.readString();
        mIsYunpanUpload = in.readInt() == 1;

        // The four Wi-Fi values are present even when no network was attached, because the writer
        // pads them.
        String wifi_networkEncryption = in.readString();
        String wifi_ssid = in.readString();
        String wifi_password = in.readString();
        boolean wifi_hidden = in.readInt() == 1;
        // A null or empty SSID, including the padded case, leaves mWifi null, so a
        // WifiParsedResult whose SSID was empty does not survive the round trip.
        if (!TextUtils.isEmpty(wifi_ssid)) {
            mWifi = new WifiParsedResult(wifi_networkEncryption, wifi_ssid, wifi_password, wifi_hidden);
        }

    }

    /**
     * Copies every field by reference from the interface's getters, and a null argument throws
     * NullPointerException on the first call. Unlike the Parcel path, null arrays and a Wi-Fi
     * result with an empty SSID are kept as they are.
     */
    public BarcodeInfo(IBarcodeInfo iBarcodeInfo) {
        mResult = iBarcodeInfo.getResult();
        mIsAdded = iBarcodeInfo.isAdded();
        mContactID = iBarcodeInfo.getContactID();
        mIsOneD = iBarcodeInfo.isOneD();
        mIsABR = iBarcodeInfo.isABR();
        mBuiltName = iBarcodeInfo.getBuiltName();
        mAbPhoneNumbers = iBarcodeInfo.getAbPhoneNumbers();
        mAbEmails = iBarcodeInfo.getAbEmails();
        mAbAddresses = iBarcodeInfo.getAbAddresses();
        mAbOrg = iBarcodeInfo.getAbOrg();
        mAbTitle = iBarcodeInfo.getAbTitle();
        mAbURLs = iBarcodeInfo.getAbURLs();
        mAbNote = iBarcodeInfo.getAbNote();
        mAbTempAddresses = iBarcodeInfo.getAbTempAddresses();
        mIsMailTo = iBarcodeInfo.isMailTo();
        mMailToUri = iBarcodeInfo.getMailToUri();
        mMailToSubject = iBarcodeInfo.getMailToSubject();
        mMailToBody = iBarcodeInfo.getMailToBody();
        mIsSmsTo = iBarcodeInfo.isSmsTo();
        mSmsToNumbers = iBarcodeInfo.getSmsToNumbers();
        mSmsToSubject = iBarcodeInfo.getSmsToSubject();
        mSmsToBody = iBarcodeInfo.getSmsToBody();
        mIsMarket = iBarcodeInfo.isMarket();
        mMarketUri = iBarcodeInfo.getMarketUri();
        mIsTel = iBarcodeInfo.isTel();
        mTelNumber = iBarcodeInfo.getTelNumber();
        mIsYunpanUpload = iBarcodeInfo.isYunpanUpload();
        mWifi = iBarcodeInfo.getWifi();
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format the Parcel constructor reads.
        dest.writeString(mResult);
        dest.writeInt(mIsAdded ? 1 : 0);
        dest.writeLong(mContactID);
        dest.writeInt(mIsOneD ? 1 : 0);
        dest.writeInt(mIsABR ? 1 : 0);
        dest.writeString(mBuiltName);
        // Arrays are copied into lists because the string-list Parcel API is used here; a null
        // array becomes an empty list.
        ArrayList<String> phoneList = new ArrayList<String>();
        if (mAbPhoneNumbers != null) {
            for (String s : mAbPhoneNumbers) {
                phoneList.add(s);
            }
        }
        dest.writeStringList(phoneList);
        ArrayList<String> emailsList = new ArrayList<String>();
        if (mAbEmails != null) {
            for (String s : mAbEmails) {
                emailsList.add(s);
            }
        }
        dest.writeStringList(emailsList);
        ArrayList<String> addressesList = new ArrayList<String>();
        if (mAbAddresses != null) {
            for (String s : mAbAddresses) {
                addressesList.add(s);
            }
        }
        dest.writeStringList(addressesList);
        dest.writeString(mAbOrg);
        dest.writeString(mAbTitle);
        ArrayList<String> urlsList = new ArrayList<String>();
        if (mAbURLs != null) {
            for (String s : mAbURLs) {
                urlsList.add(s);
            }
        }
        dest.writeStringList(urlsList);
        dest.writeString(mAbNote);
        dest.writeString(mAbTempAddresses);

        dest.writeInt(mIsMailTo ? 1 : 0);
        dest.writeString(mMailToUri);
        dest.writeString(mMailToSubject);
        dest.writeString(mMailToBody);

        dest.writeInt(mIsSmsTo ? 1 : 0);
        ArrayList<String> smsNumbersList = new ArrayList<String>();
        if (mSmsToNumbers != null) {
            for (String s : mSmsToNumbers) {
                smsNumbersList.add(s);
            }
        }
        dest.writeStringList(smsNumbersList);
        dest.writeString(mSmsToSubject);
        dest.writeString(mSmsToBody);

        dest.writeInt(mIsMarket ? 1 : 0);
        dest.writeString(mMarketUri);
        dest.writeInt(mIsTel ? 1 : 0);
        dest.writeString(mTelNumber);
        dest.writeInt(mIsYunpanUpload ? 1 : 0);

        // The getter values go out in the encryption, SSID, password, hidden order the reader
        // expects.
        if (mWifi != null) {
            String wifi_networkEncryption = mWifi.getNetworkEncryption();
            String wifi_ssid = mWifi.getSsid();
            String wifi_password = mWifi.getPassword();
            boolean wifi_hidden = mWifi.isHidden();
            dest.writeString(wifi_networkEncryption);
            dest.writeString(wifi_ssid);
            dest.writeString(wifi_password);
            dest.writeInt(wifi_hidden ? 1 : 0);
        } else {
            // the reader always expects the wifi fields
            dest.writeString(null);
            dest.writeString(null);
            dest.writeString(null);
            dest.writeInt(0);
        }

    }

}
