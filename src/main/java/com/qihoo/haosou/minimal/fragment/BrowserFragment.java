package com.qihoo.haosou.minimal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.event.BackPressedEvent;
import com.qihoo.haosou.minimal.view.searchview.SearchBrowserView;

public class BrowserFragment extends BaseFragment{
    SearchBrowserView searchView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater li = inflater;
        searchView = (SearchBrowserView) li.inflate(R.layout.view_stub_search_browserview,container ,false);
        // Registers on the default bus, not the class-name bus that BaseFragment posts to. This is
        // paired with the unregister in onDestroyView, so a view created again registers again.
        QEventBus.getEventBus().register(this);
        return searchView;
    }

    @Override
    public void onDestroyView() {
        QEventBus.getEventBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean handleBackPressed() {
        // Back is forwarded as an event and always reported as consumed, whatever subscribers do.
        QEventBus.getEventBus().post(new BackPressedEvent());
        return true;
    }
}
