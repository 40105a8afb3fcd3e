/*
 * Shows the download list with an empty-state tip and a button that clears download history. It
 * refreshes the list by sending message 0 to its DownloadHandler, once when the view is created
 * and again on each resume. While the fragment is resumed, it also listens for the
 * "brocast_download" broadcast through a DownloadReceiver. That receiver is registered in onResume
 * and unregistered in onPause, so the two calls must stay paired.
 */
package com.qihoo.haosou.minimal.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.download.DownloadManager;
import com.qihoo.haosou.minimal.handler.WeakContextHandler;

public class DownloadFragment extends Fragment {
    DownloadAdapter adapter;
    ListView listView;
    DownloadManager downloadManager;
    Button cleanButton;

    // created while the fragment is constructed, before it is attached to an activity
    WeakContextHandler handler = new DownloadHandler(this, getActivity());
    private BroadcastReceiver receiver = new DownloadReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root element's layout_* attributes in the XML are not
        // applied.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_download, null);
        listView = (ListView) contentView.findViewById(R.id.download_list);
        listView.setEmptyView(contentView.findViewById(R.id.tips));
        downloadManager = DownloadManager.getInstance();
        cleanButton = (Button) contentView.findViewById(R.id.clean_his_btn);
        cleanButton.setOnClickListener(new ClearDownloadListener(this));
        // The first refresh request is sent as soon as the views exist; onResume sends the same
        // message again.
        handler.sendEmptyMessage(0);
        return contentView;
    }

    @Override
    public void onResume() {
        if (downloadManager != null) {
            downloadManager.setRunning(false);
        }
        // getActivity() must be non-null here; this relies on the fragment being attached while
        // resumed.
        // From API 34 a receiver of the app's own broadcasts must be registered as not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(receiver, new IntentFilter("brocast_download"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, new IntentFilter("brocast_download"));
        }
        // The refresh is sent after the receiver is registered, so broadcasts arriving during the
        // refresh are also caught.
        handler.sendEmptyMessage(0);
        super.onResume();
    }

    @Override
    public void onPause() {
        if (downloadManager != null) {
            downloadManager.setRunning(false);
        }
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // must match exactly one registration in onResume.
        getActivity().unregisterReceiver(receiver);
        super.onPause();
    }
}
