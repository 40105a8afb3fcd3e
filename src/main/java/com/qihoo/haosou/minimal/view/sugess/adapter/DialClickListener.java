/*
 * Places a call to a contact's number on click, building a tel: URI from the stored phone number
 * and starting it with the CALL action, which on Android requires the phone-call permission.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qihoo.haosou.core.local.model.ContactInfo;

class DialClickListener implements View.OnClickListener {

    final SuggestionAdapter adapter;
    final ContactInfo contact;

    DialClickListener(SuggestionAdapter adapter, ContactInfo contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + contact.phoneNumber));
        adapter.context.startActivity(phoneIntent);
    }
}
