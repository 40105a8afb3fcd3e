package com.qihoo360.barcode.libs;

import com.google.zxing.client.result.WifiParsedResult;

/**
 * One decoded barcode as the decoders hand it out: the raw text and the contact, mail, SMS,
 * market, phone and Wi-Fi details split out of it. BarcodeInfo copies these values into a
 * Parcelable holder.
 */
public interface IBarcodeInfo {

    String getResult();

    boolean isAdded();

    long getContactID();

    boolean isOneD();

    boolean isABR();

    String getBuiltName();

    String[] getAbPhoneNumbers();

    String[] getAbEmails();

    String[] getAbAddresses();

    String getAbOrg();

    String getAbTitle();

    String[] getAbURLs();

    String getAbNote();

    String getAbTempAddresses();

    boolean isMailTo();

    String getMailToUri();

    String getMailToSubject();

    String getMailToBody();

    boolean isSmsTo();

    String[] getSmsToNumbers();

    String getSmsToSubject();

    String getSmsToBody();

    boolean isMarket();

    String getMarketUri();

    boolean isTel();

    String getTelNumber();

    boolean isYunpanUpload();

    WifiParsedResult getWifi();
}
