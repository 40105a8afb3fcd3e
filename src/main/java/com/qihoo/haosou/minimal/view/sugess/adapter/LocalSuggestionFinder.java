package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.qihoo.haosou.core.local.LocalApps;
import com.qihoo.haosou.core.local.model.AppInfo;
import com.qihoo.haosou.core.local.model.ContactInfo;
import com.qihoo.haosou.core.local.model.SmsContact;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.view.searchview.SearchSourceBase;
import com.qihoo.haosou.minimal.view.sugess.AppItem;
import com.qihoo.haosou.minimal.view.sugess.ContactItem;
import com.qihoo.haosou.minimal.view.sugess.SmsItem;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The phone's own matches for the typed text: installed apps by name, contacts by name or number,
 * received messages by text. Each kind is searched only while its local search setting is on, and
 * gives at most MAX_PER_KIND rows; a kind the app may not read gives none.
 */
class LocalSuggestionFinder {
    static final int MAX_PER_KIND = 3;
    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");

    private LocalSuggestionFinder() {
    }

    static List<SearchSourceBase> find(Context context, String keyword) {
        List<SearchSourceBase> items = new ArrayList<SearchSourceBase>();
        if (TextUtils.isEmpty(keyword)) {
            return items;
        }
        if (AppSettings.isSearchLocalApp()) {
            findApps(context, keyword, items);
        }
        if (AppSettings.isSearchLocalContact()) {
            findContacts(context, keyword, items);
        }
        if (AppSettings.isSearchLocalSms()) {
            findMessages(context, keyword, items);
        }
        return items;
    }

    private static void findApps(Context context, String keyword, List<SearchSourceBase> items) {
        String lower = keyword.toLowerCase(Locale.ROOT);
        int found = 0;
        for (AppInfo app : new ArrayList<AppInfo>(LocalApps.getList(context))) {
            if (app.name != null && app.name.toLowerCase(Locale.ROOT).contains(lower)) {
                items.add(new AppItem(app));
                if (++found == MAX_PER_KIND) {
                    break;
                }
            }
        }
    }

    private static void findContacts(Context context, String keyword, List<SearchSourceBase> items) {
        Cursor cursor = null;
        try {
            String like = "%" + keyword + "%";
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ? OR "
                            + ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ?",
                    new String[]{like, like}, null);
            while (cursor != null && cursor.moveToNext()) {
                ContactInfo contact = new ContactInfo();
                contact.id = cursor.getLong(0);
                contact.contactId = contact.id;
                contact.name = cursor.getString(1);
                contact.phone = cursor.getString(2);
                contact.phoneNumber = contact.phone;
                items.add(new ContactItem(contact));
                if (cursor.getPosition() + 1 == MAX_PER_KIND) {
                    break;
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static void findMessages(Context context, String keyword, List<SearchSourceBase> items) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(SMS_INBOX, new String[]{"address", "body"},
                    "body LIKE ?", new String[]{"%" + keyword + "%"}, "date DESC");
            while (cursor != null && cursor.moveToNext()) {
                SmsContact message = new SmsContact();
                message.address = cursor.getString(0);
                message.content = cursor.getString(1);
                items.add(new SmsItem(message));
                if (cursor.getPosition() + 1 == MAX_PER_KIND) {
                    break;
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
