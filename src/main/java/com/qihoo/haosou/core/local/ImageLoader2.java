/*
 * Reads a contact's thumbnail photo bytes, and checks whether a contact id exists, through the
 * contacts provider. Both methods log any failure and return null instead of throwing, and each
 * closes the stream or cursor it opened in its finally block.
 */
package com.qihoo.haosou.core.local;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.qihoo.haosou.msearchpublic.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads contacts and their photos from the contacts provider.
 */
public class ImageLoader2 {

    private ImageLoader2() {
    }

    /**
     * The contact's thumbnail photo, or null when it has none or cannot be read.
     */
    public static byte[] loadContactPhoto(Context context, long contactId) {
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        InputStream in = null;
        try {
            in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);
            // A null stream means the contact has no photo; returning here still runs the finally
            // block, which skips the close because in is null.
            if (in == null) {
                return null;
            }
            // The stream is copied into memory in 4 KB chunks until it ends, so the result holds
            // the whole photo.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }
    }

    /**
     * The content uri of the contact with this id, or null when no such contact exists.
     */
    public static Object load(Context context, String id) {
        Cursor cursor = null;
        try {
            // An id that is not a number throws NumberFormatException, which is caught below, so
            // it yields null.
            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
            cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.Contacts._ID}, null, null, null);
            // Only whether a row exists is checked; no column value is read, and the uri built
            // above is returned.
            if (cursor != null && cursor.moveToFirst()) {
                return uri;
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when the query finds no row, gives no cursor or throws.
        return null;
    }
}
