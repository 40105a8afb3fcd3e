package com.qihoo.freewifi.plugin.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small card telling the wifi state around the user: connected, downloading the full version,
 * reload, or hidden. The StateHandler subclasses drive it; nothing places it on a screen yet.
 */
public class AroundCardView extends LinearLayout {

    /**
     * The states the handlers hand to the card.
     */
    static class StatePool {
        ConnectState connectedState() {
            return ConnectState.Connected;
        }

        /** Download progress in percent; a download starts at 0. */
        int downloadState() {
            return 0;
        }
    }

    final StatePool pool = new StatePool();
    private final TextView stateText;

    public AroundCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        stateText = new TextView(context);
        addView(stateText);
    }

    void setState(ConnectState state) {
        setVisibility(View.VISIBLE);
        stateText.setText(state == ConnectState.Connected ? "已连接WiFi" : "未连接WiFi");
    }

    void setDownloadState(int percent) {
        setVisibility(View.VISIBLE);
        stateText.setText("正在下载完整版 " + percent + "%");
    }

    void hide() {
        setVisibility(View.GONE);
    }

    void showReload() {
        setVisibility(View.VISIBLE);
        stateText.setText("点击重新加载");
    }
}
