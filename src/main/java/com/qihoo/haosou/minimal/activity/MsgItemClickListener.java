/*
 * Opens a tapped message's link: a value that is not a URL gets a toast and nothing else,
 * otherwise an intent with the pushservice action is started with the URL, the message is marked
 * read in the provider and the message list closes.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.db.MsgInfoProvider;
import com.qihoo.haosou.msearchpublic.util.Logger;
import com.qihoo.haosou.msearchpublic.util.UrlUtils;

class MsgItemClickListener implements AdapterView.OnItemClickListener {
    private final MsgInfoActivity activity;

    MsgItemClickListener(MsgInfoActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) activity.listView.getItemAtPosition(position);
        // The row comes from the list item at the tapped position, but the link column index is
        // looked up on the activity's own cursor, so both cursors must share the same columns.
        String url = cursor.getString(activity.cursor.getColumnIndex("link"));
        if (!UrlUtils.isUrl(url)) {
            Toast.makeText(activity, view.getContext().getString(R.string.invalid_url), Toast.LENGTH_SHORT).show();
        }
        else {
            Intent intent = new Intent("com.qihoo.haosou.minimal.pushservice");
            // Extras are added only for a non-empty URL; the intent is started either way.
            if (!TextUtils.isEmpty(url)) {
                intent.putExtra("url", url);
                intent.putExtra("intent_from_where", "intent_from_self");
            }
            activity.startActivity(intent);

            try {
                // The id is both appended to the URI and repeated in the where clause; a failed
                // update is only logged and the activity still finishes.
                Uri updateUri = ContentUris.withAppendedId(MsgInfoProvider.CONTENT_URI, id);
                ContentValues updateValues = new ContentValues();
                updateValues.put("read", true);
                activity.getContentResolver().update(updateUri, updateValues, "_id=" + id, null);
            } catch (Exception e) {
                Logger.logDebugWithTag("yyy", "update: disk io exception:" + e);
            }

            activity.finish();
        }
    }
}
