package com.qihoo.freewifi.plugin.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.freewifi.plugin.DrawableRes;
import com.qihoo.freewifi.plugin.IdRes;
import com.qihoo.freewifi.plugin.LayoutRes;
import com.qihoo.freewifi.plugin.wifi.Carriers;
import com.qihoo.freewifi.plugin.wifi.WifiEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Nearby access points in two sections: those that connect without typing a password (saved,
 * open, carrier or shared), then those that need one. Each section has a header row.
 */
class AccessPointAdapter extends BaseAdapter {
    private static final int TYPE_FREE_HEADER = 0;
    private static final int TYPE_LOCKED_HEADER = 1;
    private static final int TYPE_ACCESS_POINT = 2;

    private static final int[] SIGNAL_ICONS = {DrawableRes.wifi_signal_icon1, DrawableRes.wifi_signal_icon2,
            DrawableRes.wifi_signal_icon3, DrawableRes.wifi_signal_icon};
    private static final int[] LOCKED_SIGNAL_ICONS = {DrawableRes.lock_wifi_signal_icon1,
            DrawableRes.lock_wifi_signal_icon2, DrawableRes.lock_wifi_signal_icon3, DrawableRes.wifi_signal_icon_locked};

    private final LayoutInflater inflater;
    /** Integer rows are section headers, WifiEntry rows are access points. */
    private final List<Object> rows = new ArrayList<Object>();

    AccessPointAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies both lists, so the controller may change its own lists afterwards. The second
     * section comes unsorted from the controller and is ordered by signal here.
     */
    void setAccessPoints(List<WifiEntry> free, List<WifiEntry> locked) {
        rows.clear();
        if (free != null && !free.isEmpty()) {
            rows.add(TYPE_FREE_HEADER);
            rows.addAll(free);
        }
        if (locked != null && !locked.isEmpty()) {
            List<WifiEntry> sorted = new ArrayList<WifiEntry>(locked);
            Collections.sort(sorted, WifiEntry.getSignalOrder());
            rows.add(TYPE_LOCKED_HEADER);
            rows.addAll(sorted);
        }
        notifyDataSetChanged();
    }

    static int signalIcon(WifiEntry ap) {
        int level = ap.computeLevel(SIGNAL_ICONS.length);
        return ap.isConfigured() ? SIGNAL_ICONS[level] : LOCKED_SIGNAL_ICONS[level];
    }

    static String describe(WifiEntry ap) {
        if (ap.isShared()) {
            return "免费WiFi，可直接连接";
        }
        if (Carriers.isKnownCarrier(ap.getStatus())) {
            return ap.getStatus().operatorName;
        }
        if (ap.getConfiguration() != null) {
            return "已保存";
        }
        if (ap.isOpen()) {
            return "开放网络";
        }
        return "需要密码（" + WifiEntry.securityName(ap.getSecurityType()) + "）";
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        Object row = rows.get(position);
        return row instanceof WifiEntry ? row : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        return row instanceof Integer ? (Integer) row : TYPE_ACCESS_POINT;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return rows.get(position) instanceof WifiEntry;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_FREE_HEADER) {
            return convertView != null ? convertView : inflater.inflate(LayoutRes.list_header_freed, parent, false);
        }
        if (type == TYPE_LOCKED_HEADER) {
            return convertView != null ? convertView : inflater.inflate(LayoutRes.list_header_locked, parent, false);
        }
        View view = convertView != null ? convertView : inflater.inflate(LayoutRes.list_item_apinfo, parent, false);
        WifiEntry ap = (WifiEntry) rows.get(position);
        ((ImageView) view.findViewById(IdRes.ap_icon)).setImageResource(signalIcon(ap));
        ((TextView) view.findViewById(IdRes.ap_name)).setText(ap.getSsid());
        ((TextView) view.findViewById(IdRes.ap_iname)).setText(describe(ap));
        return view;
    }
}
