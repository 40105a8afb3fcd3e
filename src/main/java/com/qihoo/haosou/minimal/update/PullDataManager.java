package com.qihoo.haosou.minimal.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.core.http.HttpRequest;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.data.ActivityResult;
import com.qihoo.haosou.minimal.json.HomeCardConf;
import com.qihoo.haosou.minimal.settings.SearchUrls;
import com.qihoo.haosou.minimal.util.PrefsUtil;
import com.qihoo.haosou.minimal.view.card.HomeCardConfListener;
import com.qihoo.haosou.minimal.view.dialog.AlertDialogBuilder;
import com.qihoo.haosou.msearchpublic.util.DateUtil;
import com.qihoo.haosou.msearchpublic.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pulls what the servers publish for the app: the newest version (once a day when the main screen
 * is ready, or on request from the version screen) and, through UpdateChecker, the home card
 * configuration, which it hands to its listeners.
 *
 * Results of a check requested from the version screen are posted on the bus "SettingVersionActivity"
 * as ActivityResult: 0 no newer version, 1 timeout, 2 error, 3 update dialog (data = the version
 * intent), 4 install dialog (data carries "path").
 */
public class PullDataManager {
    public static final int RESULT_LATEST = 0;
    public static final int RESULT_TIMEOUT = 1;
    public static final int RESULT_ERROR = 2;
    public static final int RESULT_UPDATE = 3;
    public static final int RESULT_INSTALL = 4;

    static final String RESULT_BUS = "SettingVersionActivity";

    private static PullDataManager instance = null;

    private final List<HomeCardConfListener> listeners = new ArrayList<HomeCardConfListener>();
    private boolean ready = false;
    /** Counts the checks; a result is dropped when its number is no longer current. */
    private int checkNumber = 0;

    private PullDataManager() {
    }

    public static synchronized PullDataManager getInstance() {
        if (instance == null) {
            instance = new PullDataManager();
        }
        return instance;
    }

    public synchronized void addListener(HomeCardConfListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(HomeCardConfListener listener) {
        listeners.remove(listener);
    }

    /**
     * Hands a freshly pulled card configuration to the listeners.
     */
    void notifyConfig(HomeCardConf conf) {
        if (conf == null) {
            return;
        }
        List<HomeCardConfListener> copy;
        synchronized (this) {
            copy = new ArrayList<HomeCardConfListener>(listeners);
        }
        for (HomeCardConfListener listener : copy) {
            listener.onConfig(conf);
        }
    }

    /**
     * The main screen is up: the automatic version check runs now, at most once a day.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
        if (ready) {
            String today = DateUtil.getCurrentDate();
            if (!today.equals(PrefsUtil.getString2("last_pull_date", ""))) {
                PrefsUtil.putString("last_pull_date", today);
                requestUpdate(true);
            }
        }
    }

    boolean isReady() {
        return ready;
    }

    /**
     * Asks the update server for the newest version. An automatic check stays silent unless a newer
     * version exists; a requested one reports every outcome on the version screen's bus.
     */
    public void requestUpdate(boolean automatic) {
        int number;
        synchronized (this) {
            number = ++checkNumber;
        }
        String url = String.format(SearchUrls.updateCheckUrlFormat, DeviceUtils.getVersionCode(),
                DeviceUtils.getVersionName());
        new HttpRequest().request(url, new UpdateCheckCallback(this, number, automatic));
    }

    /**
     * Drops the result of the check in progress, as after a timeout.
     */
    public void cancelUpdate(Context context) {
        synchronized (this) {
            checkNumber++;
        }
    }

    synchronized boolean isCurrent(int number) {
        return number == checkNumber;
    }

    /**
     * The outcome of a check: posted for the version screen, and for an automatic check with a
     * newer version, offered on the screen in front.
     */
    void onCheckResult(boolean automatic, int code, Intent data) {
        if (!automatic) {
            QEventBus.getEventBus(RESULT_BUS).post(new ActivityResult(code, data));
        } else if (code == RESULT_UPDATE) {
            Activity current = QihooApplication.getInstance().getCurrentActivity();
            if (current != null && !current.isFinishing()) {
                showUpdateDialog(current, data);
            }
        }
    }

    /** Result of request code 3: the update dialog. */
    public void handleResult(Activity activity, Intent data) {
        showUpdateDialog(activity, data);
    }

    /** Result of request code 4: the install dialog. */
    public void handleSecondResult(Activity activity, Intent data) {
        showInstallDialog(activity, data);
    }

    /**
     * Offers the newer version; accepting downloads the package, which is installed when the
     * download completes.
     */
    public void showUpdateDialog(Activity activity, Intent data) {
        String url = data.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String message = data.getStringExtra("desc");
        new AlertDialogBuilder(activity)
                .setTitle(activity.getString(R.string.update_found) + " " + data.getStringExtra("version_name"))
                .setMessage(TextUtils.isEmpty(message) ? "" : message)
                .setEnsureButton(R.string.update_now, new UpdateDownloadListener(activity, url))
                .setCancelButton(R.string.cancel, null)
                .show();
    }

    /**
     * Offers to install a package that is already downloaded (extra "path").
     */
    public void showInstallDialog(Activity activity, Intent data) {
        String path = data.getStringExtra("path");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        new AlertDialogBuilder(activity)
                .setTitle(R.string.update_found)
                .setMessage(R.string.update_install_ready)
                .setEnsureButton(R.string.ok, new UpdateInstallListener(activity, path))
                .setCancelButton(R.string.cancel, null)
                .show();
    }
}
