/*
 * Opens a contact's details when its suggestion row is clicked, and shows a not-found toast if the
 * contact can't be opened.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import com.qihoo.haosou.core.local.ImageLoader2;
import com.qihoo.haosou.core.local.model.ContactInfo;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.msearchpublic.util.Logger;

class ContactClickListener implements View.OnClickListener {

    final SuggestionAdapter adapter;
    final ContactInfo contact;

    ContactClickListener(SuggestionAdapter adapter, ContactInfo contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        // The lookup, keyed by the contact id as a string, gates the launch; a null result goes
        // straight to the not-found toast without trying the intent.
        if (ImageLoader2.load(adapter.context, contact.id + "") != null) {
            // Builds the contact's content URI; for example, id 42 appends "/42" to the contacts
            // base URI, which is then opened with ACTION_VIEW.
            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.id);
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                adapter.context.startActivity(intent);
            } catch (Exception e) {
                Logger.logException(e);
                Toast.makeText(adapter.context, R.string.msearch_widget_contact_not_found, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(adapter.context, R.string.msearch_widget_contact_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
