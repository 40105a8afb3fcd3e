package com.qihoo.freewifi.plugin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.freewifi.plugin.IdRes;
import com.qihoo.freewifi.plugin.LayoutRes;
import com.qihoo.freewifi.plugin.StringRes;
import com.qihoo.freewifi.plugin.StyleRes;
import com.qihoo.freewifi.plugin.dialog.MessageDialog;
import com.qihoo.freewifi.plugin.network.ApiRequester;
import com.qihoo.freewifi.plugin.network.WifiApi;
import com.qihoo.freewifi.plugin.utils.UrlUtils;
import com.qihoo.freewifi.plugin.widget.MenuCallback;
import com.qihoo.freewifi.plugin.widget.NavMenuPopup;
import com.qihoo.freewifi.plugin.widget.PortalState;
import com.qihoo.freewifi.plugin.wifi.KeyStorageType;
import com.qihoo.freewifi.plugin.wifi.WifiConnectManager;
import com.qihoo.freewifi.plugin.wifi.WifiController;
import com.qihoo.freewifi.plugin.wifi.WifiEntry;
import com.qihoo.freewifi.plugin.wifi.WifiState;
import com.qihoo.haosou.minimal.QihooApplication;

import java.net.URI;

/**
 * The free-wifi screen (layout connect_layout): title bar, connection status header and
 * internet-check footer, and the nearby access points. While it exists it listens to the
 * WifiController (through ApStateListener); tapping an access point connects to it, asking for a
 * password when one is needed. The title bar's menu refreshes the list or asks for the full
 * version (onConnectionChanged, which subclasses fill in).
 */
public class FreeWiFiActivity extends Activity implements MenuCallback,
        View.OnClickListener, AdapterView.OnItemClickListener, DialogInterface.OnClickListener {

    private static Context appContext;

    /** Code a subclass passes to showMessage; only kept. */
    protected String messageCode;

    private TitleBar titleBar;
    private StatusWidget statusWidget;
    private ListView apList;
    private View disableView;
    private AccessPointAdapter adapter;
    private NavMenuPopup navMenu;
    private WifiController controller;
    private WifiConnectManager connectManager;
    private MessageDialog passwordDialog;
    private MessageDialog disconnectDialog;
    /** The access point the password dialog is about. */
    private WifiEntry dialogAp;
    /** Typed into the password dialog with "share" ticked: shared once connected. */
    private WifiEntry shareOnConnect;

    /**
     * The application context, also from worker threads and before any screen was opened.
     */
    public static Context getAppContext() {
        if (appContext != null) {
            return appContext;
        }
        return QihooApplication.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        setContentView(LayoutRes.connect_layout);

        titleBar = new TitleBar(findViewById(IdRes.view_header));
        titleBar.getTitle().setOnClickListener(this);
        titleBar.getRightIcon().setOnClickListener(this);

        apList = (ListView) findViewById(IdRes.ap_refresh_list);
        View header = getLayoutInflater().inflate(LayoutRes.ap_listview_header, apList, false);
        header.findViewById(IdRes.viewWifiStatus).setOnClickListener(this);
        apList.addHeaderView(header, null, false);
        statusWidget = new StatusWidget(header, findViewById(IdRes.banner));
        statusWidget.getFooterView().setOnClickListener(this);
        statusWidget.setPortalState(null);
        adapter = new AccessPointAdapter(this);
        apList.setAdapter(adapter);
        apList.setOnItemClickListener(this);

        disableView = findViewById(IdRes.view_disable);
        findViewById(IdRes.btn_openwifi).setOnClickListener(this);

        navMenu = new NavMenuPopup(this);
        navMenu.setListener(this);

        controller = WifiController.getInstance(getApplicationContext());
        connectManager = new WifiConnectManager(this, controller);
        controller.setListener(new ApStateListener(this));
        controller.startScanning();
        showState();
        if (controller.getWifiState() == WifiState.Connected) {
            connectManager.checkNetwork(false);
        }
    }

    @Override
    protected void onDestroy() {
        controller.clearListener();
        connectManager.stop();
        navMenu.dismiss();
        dismissDialogs();
        super.onDestroy();
    }

    protected void showMessage(String message) {
        this.messageCode = message;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public StatusWidget getStatusWidget() {
        return statusWidget;
    }

    /**
     * Called from the menu's download item; the screen itself has nothing to download.
     */
    public void onConnectionChanged(boolean connected) {
    }

    /**
     * Called with the full version's address and MD5 once the server named them.
     */
    public void onWebResult(String url, String apkVersion) {
    }

    protected boolean canDownload() {
        return true;
    }

    /**
     * Result of the internet check of the connected network.
     */
    public void onPortalState(PortalState state) {
        statusWidget.setPortalState(state);
    }

    /**
     * The controller's connected entry while the wifi network is connected. The controller may
     * hold an entry built at start-up when another network type was the active one.
     */
    private WifiEntry connectedAp() {
        return controller.getWifiState() == WifiState.Connected ? controller.getConnectedAp() : null;
    }

    /**
     * Shows the radio state, the connecting or connected access point and the two lists as the
     * controller has them now.
     */
    void showState() {
        boolean enabled = controller.isWifiEnabled();
        disableView.setVisibility(enabled ? View.GONE : View.VISIBLE);
        apList.setVisibility(enabled ? View.VISIBLE : View.GONE);
        WifiEntry connecting = controller.getConnectingAp();
        WifiEntry connected = connectedAp();
        if (!enabled) {
            statusWidget.showText("WiFi已关闭", "开启WiFi后寻找免费WiFi");
            statusWidget.setPortalState(null);
        } else if (connecting != null) {
            statusWidget.showAccessPoint(connecting, "正在连接...", true);
        } else if (connected != null) {
            statusWidget.showAccessPoint(connected, "已连接", false);
        } else {
            statusWidget.showText("未连接WiFi", "点击下方WiFi进行连接");
            statusWidget.setPortalState(null);
        }
        adapter.setAccessPoints(controller.getNearbyAps(), controller.getOtherAps());
    }

    /**
     * The radio was turned on: look for access points again.
     */
    void onWifiEnabled() {
        controller.startScanning();
        showState();
    }

    void onWifiReset() {
        connectManager.stop();
        showState();
    }

    void onWifiChanged() {
        if (controller.getConnectedAp() == null) {
            connectManager.stop();
        }
        showState();
    }

    /**
     * A connection was made: check its internet access, and share the password typed for it when
     * the user asked to.
     */
    void onWifiConnected() {
        WifiEntry connected = controller.getConnectedAp();
        showState();
        connectManager.checkNetwork(false);
        if (shareOnConnect != null && connected != null
                && TextUtils.equals(shareOnConnect.getSsid(), connected.getSsid())) {
            WifiApi.shareWifi(com.qihoo.freewifi.plugin.network.WifiEntry.fromAccessPoint(shareOnConnect),
                    shareOnConnect.getSecurityType(), new ShareResultCallback(this));
        }
        shareOnConnect = null;
    }

    /**
     * A shared password is reported to the server (the controller counts its strikes); a typed
     * one is asked for again.
     */
    void onPasswordRefused(WifiEntry accessPoint) {
        Toast.makeText(this, accessPoint.getSsid() + " 密码错误", Toast.LENGTH_SHORT).show();
        if (accessPoint.getShareType() == KeyStorageType.SHARED) {
            ApiRequester.send(com.qihoo.freewifi.plugin.network.WifiEntry.fromAccessPoint(accessPoint));
        } else if (!isFinishing()) {
            showPasswordDialog(accessPoint);
        }
        showState();
    }

    // MenuCallback

    @Override
    public void onRefresh() {
        controller.startScanning();
    }

    @Override
    public void onDownload() {
        onConnectionChanged(controller.isWifiConnected());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.headerLeftTitle) {
            finish();
        } else if (id == IdRes.headerRightIcon) {
            navMenu.toggle(v);
        } else if (id == IdRes.btn_openwifi) {
            controller.setWifiEnabled(true);
        } else if (id == IdRes.viewWifiStatus) {
            WifiEntry ap = controller.getConnectingAp() != null ? controller.getConnectingAp() : connectedAp();
            if (ap != null) {
                showDisconnectDialog(ap);
            }
        } else if (id == IdRes.banner) {
            URI loginPage = connectManager.getRedirectUri();
            if (loginPage != null) {
                UrlUtils.openUrl(loginPage.toString());
            } else {
                connectManager.checkNetwork(false);
            }
        } else if (id == IdRes.show_password) {
            EditText password = (EditText) passwordDialog.getCustomContentView().findViewById(IdRes.password);
            password.setInputType(((CheckBox) v).isChecked()
                    ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            password.setSelection(password.getText().length());
        }
    }

    /**
     * A saved, open, carrier or shared access point is joined at once; any other asks for its
     * password first.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof WifiEntry)) {
            return;
        }
        WifiEntry ap = (WifiEntry) item;
        if (ap.isConfigured()) {
            controller.connectAccessPoint(ap);
        } else {
            showPasswordDialog(ap);
        }
    }

    private void showPasswordDialog(WifiEntry ap) {
        dismissDialogs();
        View content = getLayoutInflater().inflate(LayoutRes.connect_access_point_dialog_layout, null);
        ((TextView) content.findViewById(IdRes.text)).setText("请输入“" + ap.getSsid() + "”的密码");
        // Enterprise networks also take a user name.
        content.findViewById(IdRes.username_panel).setVisibility(ap.getSecurityType() == 3 ? View.VISIBLE : View.GONE);
        content.findViewById(IdRes.show_password).setOnClickListener(this);
        dialogAp = ap;
        passwordDialog = new MessageDialog(this, StyleRes.Theme_Dialog);
        passwordDialog.setTitle(ap.getSsid());
        passwordDialog.setCustomContentView(content);
        passwordDialog.setButtonTextRes(DialogInterface.BUTTON_POSITIVE, StringRes.connect);
        passwordDialog.setButtonText(DialogInterface.BUTTON_NEGATIVE, "取消");
        passwordDialog.setButtonClickListener(this);
        passwordDialog.show();
    }

    private void showDisconnectDialog(WifiEntry ap) {
        dismissDialogs();
        View content = getLayoutInflater().inflate(LayoutRes.ap_dlg, null);
        ((ImageView) content.findViewById(IdRes.icon)).setImageResource(AccessPointAdapter.signalIcon(ap));
        ((TextView) content.findViewById(IdRes.content1)).setText(ap.getSsid());
        ((TextView) content.findViewById(IdRes.content2)).setText(AccessPointAdapter.describe(ap));
        disconnectDialog = new MessageDialog(this, StyleRes.Theme_Dialog);
        disconnectDialog.setTitle(ap.getSsid());
        disconnectDialog.setCustomContentView(content);
        disconnectDialog.setButtonText(DialogInterface.BUTTON_POSITIVE, "断开连接");
        disconnectDialog.setButtonText(DialogInterface.BUTTON_NEGATIVE, "取消");
        disconnectDialog.setButtonClickListener(this);
        disconnectDialog.show();
    }

    private void dismissDialogs() {
        if (passwordDialog != null) {
            passwordDialog.dismiss();
            passwordDialog = null;
        }
        if (disconnectDialog != null) {
            disconnectDialog.dismiss();
            disconnectDialog = null;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog == passwordDialog && which == DialogInterface.BUTTON_POSITIVE) {
            View content = passwordDialog.getCustomContentView();
            String password = ((EditText) content.findViewById(IdRes.password)).getText().toString();
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // A network saved with a refused password is dropped, so the typed one is used.
            if (dialogAp.getNetworkId() != -1) {
                controller.removeNetworkById(dialogAp.getNetworkId());
                dialogAp.clearNetworkId();
                dialogAp.setConfiguration(null);
            }
            // A typed password has no share type, so it never counts as a free wifi.
            dialogAp.setShare(password, null);
            if (dialogAp.getSecurityType() == 3) {
                dialogAp.setShareKey(((EditText) content.findViewById(IdRes.username)).getText().toString());
            }
            shareOnConnect = ((CheckBox) content.findViewById(IdRes.cb_share)).isChecked() ? dialogAp : null;
            controller.connectAccessPoint(dialogAp);
        } else if (dialog == disconnectDialog && which == DialogInterface.BUTTON_POSITIVE) {
            controller.releaseMonitor();
        }
        dismissDialogs();
    }
}
