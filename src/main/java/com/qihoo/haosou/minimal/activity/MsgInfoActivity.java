/*
 * Message list screen that queries the message provider into a cursor shown by MsgInfoAdapter and
 * deletes messages older than the retention period. It re-queries on every resume so the list,
 * clean button and empty view match the current row count. Item clicks and the clean button go to
 * listeners holding this activity, and pausing clears the msginfo_icon flag in shared preferences.
 * The cursor field holds the most recent successful query and is closed in onDestroy.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.haosou.core.view.MaskImageView;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.db.MsgInfoProvider;
import com.qihoo.haosou.msearchpublic.util.Logger;

public class MsgInfoActivity extends BaseActivity {
    ListView listView;
    Cursor cursor;
    private MsgInfoAdapter adapter;
    private LinearLayout emptyView;
    MaskImageView emptyImage;
    /**
     * 10 * 24 * 60 * 60 * 1000 = 864,000,000 ms; the trailing l makes the final multiplication a
     * long one.
     */
    private Long retentionMillis = 10 * 24 * 60 * 60 * 1000l;//10天
    private Button cleanButton;
    int themeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msginfo);

        loadThemeMode();
        ((TextView) findViewById(R.id.back)).setText(R.string.my_info);
        MsgInfoFinishListener finishListener = new MsgInfoFinishListener(this);
        findViewById(R.id.back_img).setOnClickListener(finishListener);

        emptyView = (LinearLayout) findViewById(R.id.msginfo_empty);
        emptyImage = (MaskImageView) findViewById(R.id.msginfo_empty_img);
        emptyImage.getImageView().setImageResource(R.drawable.weather_default);
        emptyImage.getMaskImg().setBackgroundColor(Color.parseColor("#80171a1f"));

        // _id is the row id column that cursor adapters expect.
        String[] db_column = new String[]{"_id", "link", "date", "title", "snippet", "read"};
        try {
            // A failing query is only logged, leaving cursor null; the adapter is still created,
            // and refreshCursor then shows the empty view.
            cursor = getContentResolver().query(MsgInfoProvider.CONTENT_URI, db_column, null, null, null);
        } catch (Exception e) {
            Logger.logDebugWithTag("yyy", "query: disk io exception:" + e);
        }
        adapter = new MsgInfoAdapter(this, this, cursor);

        listView = (ListView) findViewById(R.id.msginfo_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MsgItemClickListener(this));

        cleanButton = (Button) findViewById(R.id.msginfo_clean_btn);
        cleanButton.setOnClickListener(new MsgClearClickListener(this));

        try {
            // Deletes rows whose date is before now minus retentionMillis; at now =
            // 2,000,000,000,000 the cutoff is 1,999,136,000,000. onResume re-queries afterwards,
            // so deleted rows do not stay on screen.
            getContentResolver().delete(MsgInfoProvider.CONTENT_URI,
                    "date<" + (System.currentTimeMillis() - retentionMillis), null);
        } catch (Exception e) {
            Logger.logDebugWithTag("yyy", "delete: disk io exception:" + e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCursor();
    }

    final void refreshCursor() {

        String[] db_column = new String[]{"_id", "link", "date", "title", "snippet", "read"};
        try {
            cursor = getContentResolver().query(MsgInfoProvider.CONTENT_URI, db_column, null, null, null);
        } catch (Exception e) {
            Logger.logDebugWithTag("yyy", "query: disk io exception:" + e);
        }
        adapter.changeCursor(cursor);
        // A non-empty result shows the list and clean button; a null or empty one shows only the
        // empty view.
        if (cursor != null && cursor.getCount() > 0) {
            cleanButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            cleanButton.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the last cursor held; it is null when no query has succeeded.
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    @Override
    protected void onPause() {
        // MODE_MULTI_PROCESS makes readers in other processes reload the file, and commit writes
        // synchronously before the pause continues.
        getSharedPreferences("urlconfig_name", Context.MODE_MULTI_PROCESS)
                .edit().putBoolean("msginfo_icon", false).commit();
        super.onPause();
    }

    private void loadThemeMode() {
        themeMode = AppSettings.getThemeId();
    }

}
