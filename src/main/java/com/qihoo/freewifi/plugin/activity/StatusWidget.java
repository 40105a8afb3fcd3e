package com.qihoo.freewifi.plugin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.freewifi.plugin.DrawableRes;
import com.qihoo.freewifi.plugin.IdRes;
import com.qihoo.freewifi.plugin.widget.PortalState;
import com.qihoo.freewifi.plugin.wifi.WifiEntry;

/**
 * Connection status of the free-wifi screen: the header (layout ap_listview_header, the list's
 * first row) names the connected or connecting access point, the footer (the banner of
 * connect_layout) tells the result of the internet check.
 */
public class StatusWidget {
    private final View headerView;
    private final View footerView;
    private final ImageView apIcon;
    private final TextView apName;
    private final TextView apState;
    private final View apLoading;
    private final View shareView;
    private final TextView shareTitle;
    private final TextView hint;

    StatusWidget(View headerView, View footerView) {
        this.headerView = headerView;
        this.footerView = footerView;
        apIcon = (ImageView) headerView.findViewById(IdRes.ap_icon);
        apName = (TextView) headerView.findViewById(IdRes.ap_name);
        apState = (TextView) headerView.findViewById(IdRes.ap_iname);
        apLoading = headerView.findViewById(IdRes.ap_loading);
        shareView = headerView.findViewById(IdRes.view_share);
        shareTitle = (TextView) headerView.findViewById(IdRes.share_title);
        hint = (TextView) footerView.findViewById(IdRes.hint);
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * An access point being connected (loading shown) or connected; a shared one also shows the
     * share line.
     */
    void showAccessPoint(WifiEntry ap, String state, boolean loading) {
        apIcon.setVisibility(View.VISIBLE);
        apIcon.setImageResource(AccessPointAdapter.signalIcon(ap));
        apName.setText(ap.getSsid());
        apState.setText(state);
        apLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (ap.isShared()) {
            shareTitle.setText("已通过共享密码免费连接");
            shareView.setVisibility(View.VISIBLE);
        } else {
            shareView.setVisibility(View.GONE);
        }
    }

    void showText(String title, String state) {
        apIcon.setVisibility(View.GONE);
        apName.setText(title);
        apState.setText(state);
        apLoading.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);
    }

    /**
     * null hides the footer.
     */
    void setPortalState(PortalState state) {
        if (state == null) {
            footerView.setVisibility(View.GONE);
            return;
        }
        int icon = 0;
        String text;
        switch (state) {
            case ACCESS:
                icon = DrawableRes.banner_icon_safe;
                text = "网络连接正常，可以上网";
                break;
            case NEEDLOGIN:
                icon = DrawableRes.banner_icon_loging;
                text = "该WiFi需要登录认证，点击登录";
                break;
            case NOINTERNET:
                icon = DrawableRes.banner_icon_no_internet;
                text = "当前WiFi无法访问互联网，点击重新检测";
                break;
            default:
                text = "正在检测网络...";
                break;
        }
        hint.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        hint.setText(text);
        footerView.setVisibility(View.VISIBLE);
    }
}
