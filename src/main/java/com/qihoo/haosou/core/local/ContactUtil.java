package com.qihoo.haosou.core.local;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.qihoo.haosou.msearchpublic.util.Logger;

/**
 * Looks up contacts by phone number.
 */
public class ContactUtil {

    private ContactUtil() {
    }

    /**
     * The display name of the contact with this number; the number itself when no contact has it
     * or the lookup fails.
     */
    public static String getContactName(Context context, String address) {
        if (TextUtils.isEmpty(address)) {
            return address;
        }
        Cursor cursor = null;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address));
            cursor = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return address;
    }
}
