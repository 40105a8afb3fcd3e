package com.qihoo.haosou.minimal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.data.HotWordItem;
import com.qihoo.haosou.minimal.view.searchview.SearchBrowserView;

public class BrowserFragment extends BaseFragment{
    SearchBrowserView searchView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater li = inflater;
        searchView = (SearchBrowserView) li.inflate(R.layout.view_stub_search_browserview,container ,false);
        return searchView;
    }

    @Override
    public boolean handleBackPressed() {
        // Back is forwarded as the browser's back event (HotWordItem), which SearchBrowserView
        // handles: tab list, then page history, then the home page. It is always reported as
        // consumed.
        QEventBus.getEventBus().post(new HotWordItem());
        return true;
    }
}
