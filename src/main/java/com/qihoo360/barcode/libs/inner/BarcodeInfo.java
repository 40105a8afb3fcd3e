/*
 * Wraps one zxing Result. The constructor converts it once into a BarcodeInnerInfo, and every
 * getter afterwards reads that holder's fields. A category is present when its field is non-null;
 * its is-method tests that field, and its getters return null when it is absent, so callers check
 * the is-method first. Text and format come straight from the zxing Result the holder keeps.
 */
package com.qihoo360.barcode.libs.inner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.WifiParsedResult;
import com.qihoo360.barcode.libs.IBarcodeInfo;

/**
 * The decoder's view of one zxing Result: BarcodeInnerInfo sorts the parsed result into contact,
 * mail, SMS, phone, market and Wi-Fi parts, and this class answers IBarcodeInfo from them. A
 * fresh decode is never a stored contact, so isAdded is false and the contact id 0.
 */
public class BarcodeInfo implements IBarcodeInfo {

    private final BarcodeInnerInfo mInner;

    public BarcodeInfo(Result result) {
        // All the getters below read the object returned here; nothing is converted again later.
        mInner = BarcodeInnerInfo.convert(result);
    }

    @Override
    public String getResult() {
        // The raw decoded text, whatever category the result was sorted into.
        return mInner.mResult.getText();
    }

    @Override
    public boolean isAdded() {
        return false;
    }

    @Override
    public long getContactID() {
        return 0;
    }

    /**
     * True for the linear formats (EAN, UPC, Code 39/93/128, ITF, Codabar, RSS); false for the
     * 2-D ones (QR, Data Matrix, Aztec, PDF417, MaxiCode).
     */
    @Override
    public boolean isOneD() {
        BarcodeFormat format = mInner.mResult.getBarcodeFormat();
        // A result without a format is not counted as linear.
        if (format == null) {
            return false;
        }
        switch (format) {
            case EAN_13:
            case EAN_8:
            case UPC_A:
            case UPC_E:
            case UPC_EAN_EXTENSION:
            case CODE_39:
            case CODE_93:
            case CODE_128:
            case ITF:
            case CODABAR:
            case RSS_14:
            case RSS_EXPANDED:
                return true;
            // Every format not listed above falls here and counts as 2-D.
            default:
                return false;
        }
    }

    @Override
    public boolean isABR() {
        // Gates the getAb* getters that go through mABR; each of them returns null when this is
        // false.
        return mInner.mABR != null;
    }

    @SuppressWarnings("deprecation")
    @Override
    public String getBuiltName() {
        // Read straight from the holder, not through mABR, so isABR does not gate it.
        return mInner.mBuiltName;
    }

    @Override
    public String[] getAbPhoneNumbers() {
        return mInner.mABR != null ? mInner.mABR.getPhoneNumbers() : null;
    }

    @Override
    public String[] getAbEmails() {
        return mInner.mABR != null ? mInner.mABR.getEmails() : null;
    }

    @Override
    public String[] getAbAddresses() {
        return mInner.mABR != null ? mInner.mABR.getAddresses() : null;
    }

    @Override
    public String getAbOrg() {
        return mInner.mABR != null ? mInner.mABR.getOrg() : null;
    }

    @Override
    public String getAbTitle() {
        return mInner.mABR != null ? mInner.mABR.getTitle() : null;
    }

    @Override
    public String[] getAbURLs() {
        return mInner.mABR != null ? mInner.mABR.getURLs() : null;
    }

    @Override
    public String getAbNote() {
        return mInner.mABR != null ? mInner.mABR.getNote() : null;
    }

    @SuppressWarnings("deprecation")
    @Override
    public String getAbTempAddresses() {
        // Like getBuiltName, this reads a holder field directly and is not gated by isABR.
        return mInner.mTempAddresses;
    }

    @Override
    public boolean isMailTo() {
        return mInner.mEMR != null;
    }

    /**
     * "mailto:" followed by the recipients, comma separated, e.g. "mailto:a@b.cn,c@d.cn".
     */
    @Override
    public String getMailToUri() {
        if (mInner.mEMR == null) {
            return null;
        }
        // The prefix is always there, so a mail result with null recipients gives just "mailto:".
        StringBuilder uri = new StringBuilder("mailto:");
        String[] tos = mInner.mEMR.getTos();
        if (tos != null) {
            // The comma goes before every recipient except the first, so a single recipient gives
            // no comma.
            for (int i = 0; i < tos.length; i++) {
                if (i > 0) {
                    uri.append(',');
                }
                uri.append(tos[i]);
            }
        }
        return uri.toString();
    }

    @Override
    public String getMailToSubject() {
        return mInner.mEMR != null ? mInner.mEMR.getSubject() : null;
    }

    @Override
    public String getMailToBody() {
        return mInner.mEMR != null ? mInner.mEMR.getBody() : null;
    }

    @Override
    public boolean isSmsTo() {
        return mInner.mSMSR != null;
    }

    @Override
    public String[] getSmsToNumbers() {
        return mInner.mSMSR != null ? mInner.mSMSR.getNumbers() : null;
    }

    @Override
    public String getSmsToSubject() {
        return mInner.mSMSR != null ? mInner.mSMSR.getSubject() : null;
    }

    @Override
    public String getSmsToBody() {
        return mInner.mSMSR != null ? mInner.mSMSR.getBody() : null;
    }

    @Override
    public boolean isMarket() {
        // The URI string doubles as the flag: a non-null value means a market link.
        return mInner.mMarketURI != null;
    }

    @Override
    public String getMarketUri() {
        return mInner.mMarketURI;
    }

    @Override
    public boolean isTel() {
        return mInner.mTELR != null;
    }

    @Override
    public String getTelNumber() {
        return mInner.mTELR != null ? mInner.mTELR.getNumber() : null;
    }

    @Override
    public boolean isYunpanUpload() {
        // A plain flag in the holder, with no parsed-result object behind it.
        return mInner.mIsYunpanUpload;
    }

    @Override
    public WifiParsedResult getWifi() {
        return mInner.mWifi;
    }

    @Override
    public String toString() {
        // Uses the holder's description of the sorted result.
        return mInner.toString();
    }
}
