/*
 * Opens the platform's message composer addressed to a contact's address when a message row or its
 * button is tapped, using an ACTION_SENDTO intent with an smsto: URI.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qihoo.haosou.core.local.model.SmsContact;

class SmsClickListener implements View.OnClickListener {
	final SuggestionAdapter adapter;
	final SmsContact contact;

	SmsClickListener(SuggestionAdapter adapter, SmsContact contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		Intent messageIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contact.address));
		adapter.context.startActivity(messageIntent);
	}
}
