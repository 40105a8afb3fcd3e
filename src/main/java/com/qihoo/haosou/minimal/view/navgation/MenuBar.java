/*
 * Inflates the menu_bar layout and gives all five buttons one shared click listener. It then
 * mirrors browser state: forward is enabled only when the current WebviewInstance can go forward,
 * and the tabs button shows the number of instances. The bar listens on the app event bus only
 * while attached. Each URL, holder or instance-list event leads to the same refreshNavState, which
 * rereads everything from WebviewManager.
 */
package com.qihoo.haosou.minimal.view.navgation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.data.InstanceListChangedEvent;
import com.qihoo.haosou.minimal.data.WebViewUrl;
import com.qihoo.haosou.minimal.data.WebviewHolder;
import com.qihoo.haosou.minimal.view.searchview.WebviewInstance;
import com.qihoo.haosou.minimal.view.searchview.WebviewManager;

/**
 * The browser's bottom bar: back, forward, menu, tabs (showing the tab count) and home. The
 * buttons post the browser's events (MenuBarClickListener); while attached the bar follows page
 * loads and tab changes to keep forward and the tab count up to date.
 */
public class MenuBar extends LinearLayout {
    View backButton;
    View forwardButton;
    View menuButton;
    TextView tabsButton;
    View homeButton;

    public MenuBar(Context context) {
        super(context);
        initView(context);
    }

    public MenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.menu_bar, this);
        backButton = findViewById(R.id.menu_bar_back);
        forwardButton = findViewById(R.id.menu_bar_forward);
        menuButton = findViewById(R.id.menu_bar_menu);
        tabsButton = (TextView) findViewById(R.id.menu_bar_tabs);
        homeButton = findViewById(R.id.menu_bar_home);
        OnClickListener listener = new MenuBarClickListener(this);
        backButton.setOnClickListener(listener);
        forwardButton.setOnClickListener(listener);
        menuButton.setOnClickListener(listener);
        tabsButton.setOnClickListener(listener);
        homeButton.setOnClickListener(listener);
        // Forward stays disabled until the first refreshNavState, which runs on attach.
        setNavNextEnable(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach keeps the bus from calling a bar that is
        // off screen.
        QEventBus.getEventBus().register(this);
        // Events posted while the bar was detached were missed, so the state is read afresh on
        // each attach.
        refreshNavState();
    }

    @Override
    protected void onDetachedFromWindow() {
        QEventBus.getEventBus().unregister(this);
        super.onDetachedFromWindow();
    }

    public void setNavNextEnable(boolean enabled) {
        forwardButton.setEnabled(enabled);
    }

    /**
     * Forward follows the current tab's history; the tabs button shows how many tabs are open.
     */
    public void refreshNavState() {
        WebviewManager manager = WebviewManager.getInstance();
        WebviewInstance current = manager.getCurrent();
        // With no current instance, forward is disabled.
        setNavNextEnable(current != null && current.canGoForward());
        // String.valueOf is needed because TextView.setText(int) would read the count as a string
        // resource id; three instances show as "3".
        tabsButton.setText(String.valueOf(manager.getInstances().size()));
    }

    /**
     * All three handlers ignore their payload and rebuild both the forward state and the count, so
     * an extra event only costs a reread.
     */
    public void onEventMainThread(WebViewUrl event) {
        refreshNavState();
    }

    public void onEventMainThread(WebviewHolder event) {
        refreshNavState();
    }

    public void onEventMainThread(InstanceListChangedEvent event) {
        refreshNavState();
    }
}
