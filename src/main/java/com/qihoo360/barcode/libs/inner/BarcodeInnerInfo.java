/*
 * Wraps a ZXing decode Result together with its parsed form. convert runs ResultParser and stores
 * the parsed result in the one typed field that matches its runtime class: address book, URI,
 * email, phone, SMS or Wi-Fi. Every other typed field stays null. Address book results are also
 * flattened into display strings by buildTemp, and URI results have their market links split out
 * by buildUri. Both helpers run inside convert after the typed field is set, because they read it
 * or the URI string taken from it.
 */
package com.qihoo360.barcode.libs.inner;

import android.text.TextUtils;

import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.qihoo360.barcode.libs.utils.LocaleUtils;

public class BarcodeInnerInfo {
    private static final String TAG = "BARCODE.BarcodeInnerInfo";

    // 已经转换好的ZXing库内部结果
    public Result mResult;
    public ParsedResult mParsedResult;

    /*
     * special for address book
     */
    public AddressBookParsedResult mABR;
    public EmailAddressParsedResult mEMR;
    public TelParsedResult mTELR;
    public SMSParsedResult mSMSR;
    public WifiParsedResult mWifi;

    // special for URI
    public URIParsedResult mURIR;
    /**
     * Raw URI text copied from mURIR; buildUri reads only this field, so it must be assigned
     * before buildUri runs.
     */
    public String mStringURI;
    public String mMarketURI;
    public String mMarketPackage;

    @Deprecated
    public String mBuiltName;
    @Deprecated
    public String mTempTitle; // 头衔
    @Deprecated
    public String mTempOrg; // 公司
    @Deprecated
    public String mTempNumbers;
    @Deprecated
    public String mTempEmails;
    @Deprecated
    public String mTempAddresses;
    @Deprecated
    public String mTempUrl;
    @Deprecated
    public String mTempContent;

    public boolean mIsYunpanUpload;

    public static final String MARKET_PREFIX = "market://";
    public static final String MARKET_PACKAGE_PREFIX = "market://details?id=";
    public static final String MARKET_SEARCH_PREFIX = "market://search?q=pname:";
    public static final String GOOGLE_PLAY_URL_PACKET_PREFIX = "https://play.google.com/store/apps/details?id=";
    public static final String GOOGLE_PLAY_URL_PREFIX = "https://play.google.com/store/apps/";

    /**
     * Always returns a new instance. At most one typed field is set, chosen by the first
     * instanceof that matches in the chain below; a parsed type not listed leaves all of them
     * null.
     */
    public static final BarcodeInnerInfo convert(Result rawRes) {
        BarcodeInnerInfo fr = new BarcodeInnerInfo();

        fr.mResult = rawRes;

        fr.mParsedResult = ResultParser.parseResult(rawRes);

        if (fr.mParsedResult instanceof AddressBookParsedResult) {
            fr.mABR = (AddressBookParsedResult)fr.mParsedResult;
            fr.buildTemp(fr.mABR);
        } else if (fr.mParsedResult instanceof URIParsedResult) {
            fr.mURIR = (URIParsedResult)fr.mParsedResult;
            fr.mStringURI = fr.mURIR.getURI();
            fr.buildUri();
        } else if (fr.mParsedResult instanceof EmailAddressParsedResult) {
            fr.mEMR = (EmailAddressParsedResult)fr.mParsedResult;
        } else if (fr.mParsedResult instanceof TelParsedResult) {
            fr.mTELR = (TelParsedResult)fr.mParsedResult;
        } else if (fr.mParsedResult instanceof SMSParsedResult) {
            fr.mSMSR = (SMSParsedResult)fr.mParsedResult;
        } else if (fr.mParsedResult instanceof WifiParsedResult) {
            fr.mWifi = (WifiParsedResult)fr.mParsedResult;
        }

        return fr;
    }

    public BarcodeInnerInfo() {
        super();
    }

    /**
     * Exact, case-sensitive match against the stored address book numbers. Returns false for null
     * or empty input, for results that are not address books, and for cards with no numbers.
     */
    public final boolean containPhoneNumber(String p) {
        boolean rc = false;

        if (TextUtils.isEmpty(p) || mABR == null) {
            return rc;
        }

        String[] ns = mABR.getPhoneNumbers();
        if (ns == null || ns.length <= 0) {
            return rc;
        }

        for (String n : ns) {
            if (p.equals(n)) {
                return true;
            }
        }

        return rc;
    }

    @Override
    public String toString() {
        // An instance built with the no-arg constructor and never filled by convert falls back to
        // Object's identity string.
        if (mResult != null) {
            return mResult.toString();
        }

        return super.toString();
    }

    /**
     * Joins at most the first three names. If LocaleUtils.isChinese flags any of those three, they
     * are concatenated and every space is removed, e.g. {"张 三","李四"} gives "张三李四". Otherwise they
     * are joined with ", ", e.g. {"Ann Lee","A. L."} gives "Ann Lee, A. L.". A null array gives
     * "".
     */
    private static final String buildName(String[] ns) {
        if (ns == null) {
            return "";
        }

        boolean hasChinese = false;
        for (int i = 0; i < ns.length && i < 3; i++) {
            if (LocaleUtils.isChinese(ns[i])) {
                hasChinese = true;
                break;
            }
        }

        String n = "";
        for (int i = 0; i < ns.length && i < 3; i++) {
            String t = ns[i];
            // The separator is added only once n is non-empty, so an empty first name produces no
            // leading comma.
            if (!hasChinese && !TextUtils.isEmpty(n)) {
                n += ", ";
            }
            n += t;
        }

        if (hasChinese) {
            n = n.replace(" ", "");
        }

        return n;
    }

    /**
     * Resets every temp string before filling it, so calling this twice does not accumulate text.
     * Phones, emails and addresses are joined with "; ", and only the first URL is kept.
     */
    public final void buildTemp(AddressBookParsedResult ar) {
        mBuiltName = buildName(ar.getNames());

        mTempTitle = ar.getTitle();

        mTempOrg = ar.getOrg();

        mTempNumbers = "";
        String[] ph = ar.getPhoneNumbers();
        if (ph != null) {
            for (String p : ph) {
                if (!TextUtils.isEmpty(mTempNumbers)) {
                    mTempNumbers += "; ";
                }
                mTempNumbers += p;
            }
        }

        mTempEmails = "";
        String[] em = ar.getEmails();
        if (em != null) {
            for (String p : em) {
                if (!TextUtils.isEmpty(mTempEmails)) {
                    mTempEmails += "; ";
                }
                mTempEmails += p;
            }
        }

        mTempAddresses = "";
        String[] ad = ar.getAddresses();
        if (ad != null) {
            for (String p : ad) {
                if (!TextUtils.isEmpty(mTempAddresses)) {
                    mTempAddresses += "; ";
                }
                // Newlines inside a multi-line address become '|' so that each address stays on
                // one line of mTempContent, which uses "\n" between its entries.
                mTempAddresses += p.replace('\n', '|');
            }
        }

        mTempUrl = "";
        if (ar.getURLs() != null && ar.getURLs().length > 0) {
            mTempUrl = ar.getURLs()[0];
        }

        // build content
        mTempContent = "";
        if (!TextUtils.isEmpty(mTempTitle)) {
            if (!TextUtils.isEmpty(mTempContent)) {
                mTempContent += "\n";
            }
            mTempContent += "头衔: " + mTempTitle;
        }
        if (!TextUtils.isEmpty(mTempOrg)) {
            if (!TextUtils.isEmpty(mTempContent)) {
                mTempContent += "\n";
            }
            mTempContent += "公司: " + mTempOrg;
        }
        if (!TextUtils.isEmpty(mTempNumbers)) {
            if (!TextUtils.isEmpty(mTempContent)) {
                mTempContent += "\n";
            }
            mTempContent += "电话: " + mTempNumbers;
        }
        if (!TextUtils.isEmpty(mTempEmails)) {
            if (!TextUtils.isEmpty(mTempContent)) {
                mTempContent += "\n";
            }
            mTempContent += "邮件: " + mTempEmails;
        }
        if (!TextUtils.isEmpty(mTempAddresses)) {
            if (!TextUtils.isEmpty(mTempContent)) {
                mTempContent += "\n";
            }
            mTempContent += "地址: " + mTempAddresses;
        }
        if (!TextUtils.isEmpty(mTempUrl)) {
            if (!TextUtils.isEmpty(mTempContent)) {
                mTempContent += "\n";
            }
            mTempContent += "网站: " + mTempUrl;
        }
    }

    public final void buildUri() {
        if (TextUtils.isEmpty(mStringURI)) {
            return;
        }

        String uri = mStringURI.toLowerCase();
        if (uri.startsWith(MARKET_PREFIX)) {
            mMarketURI = mStringURI;
        }
        if (uri.startsWith(MARKET_PACKAGE_PREFIX)) {
            mMarketPackage = mStringURI.substring(MARKET_PACKAGE_PREFIX.length());
        }

    }
}
