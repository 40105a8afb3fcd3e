/*
 * Extends the free WiFi plugin screen with this app's title bar, header and footer backgrounds and
 * drives the plugin download. A connection change asks WifiApi for the package through
 * WifiVersionCallback; onWebResult checks network, URL and storage before starting a download; and
 * verifyPluginFile installs a cached file whose MD5 matches the expected value. The static
 * isLoadingVersion flag keeps a second request from starting while one is out.
 */
package com.qihoo.haosou.minimal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.plugin.PluginSettings;
import com.qihoo.freewifi.plugin.activity.FreeWiFiActivity;
import com.qihoo.freewifi.plugin.download.CacheFileManager;
import com.qihoo.freewifi.plugin.download.DownloadInfo;
import com.qihoo.freewifi.plugin.download.DownloadManager;
import com.qihoo.freewifi.plugin.download.StorageUtils;
import com.qihoo.freewifi.plugin.network.WifiApi;
import com.qihoo.freewifi.plugin.utils.HashUtils;
import com.qihoo.freewifi.plugin.utils.NetworkUtils;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.msearchpublic.util.ApkInstaller;

import java.io.File;
import java.io.IOException;

public class WifiActivity extends FreeWiFiActivity {
    // Set while the version request is out; WifiVersionCallback clears it.
    static boolean isLoadingVersion = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        showMessage("100000");

        getTitleBar().getContainer().setBackgroundResource(R.drawable.nav_background);
        getTitleBar().getTitle();
        getTitleBar().getRightIcon();
        getStatusWidget().getHeaderView().setBackgroundResource(R.drawable.nav_background);
        getStatusWidget().getFooterView().setBackgroundResource(R.drawable.nav_background);

        // The plugin's storage directory is ensured before the download manager is fetched for
        // later use in onWebResult.
        StorageUtils.ensureDirPath(PluginSettings.appId);
        pluginManager = DownloadManager.getInstance(getApplicationContext());
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        // While a request is out, a wait toast is shown instead of asking again.
        if(isLoadingVersion){
            Toast.makeText(this, "正在获取版本信息，请稍候...", Toast.LENGTH_SHORT).show();
        }else{
            isApkValid();
        }
    }

    DownloadManager pluginManager;

    private void isApkValid() {
        // With no network the flag stays false and a download failure toast is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {

            isLoadingVersion = true;
            WifiApi.downloadPack(new WifiVersionCallback(this));
        } else {
            Toast.makeText(this, "下载失败，请检查手机网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWebResult(String url, String apkVersion) {
        // Checks run in order: network, non-empty URL, mounted SD card, then canDownload; the
        // first three each show their own toast on failure, and a false canDownload returns
        // without one.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "下载失败，请检查手机网络", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "下载路径不存在", Toast.LENGTH_SHORT).show();
        } else if (!StorageUtils.isSdCardMounted()) {
            Toast.makeText(this, "检测不到存储卡", Toast.LENGTH_SHORT).show();
        } else if (canDownload()) {
            try {
                // The value passed as apkVersion is stored as the download's md5, the same value
                // verifyPluginFile later compares with the file hash.
                DownloadInfo info = new DownloadInfo(url, 0L);
                info.md5 = apkVersion;
                if(pluginManager != null){
                    pluginManager.startDownload(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "下载出错，请检查存储卡", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Installs the cached file when its hash matches the expected value
    final boolean verifyPluginFile(String url, String apkVersion) {
        // An empty expected hash never matches, so nothing is installed.
        if (TextUtils.isEmpty(apkVersion)) {
            return false;
        }
        String filename = DownloadInfo.parseFileName(url);
        // The cached file path comes from the file name parsed out of the download URL.
        final String filePath = CacheFileManager.getInstance().getSubDirPath(filename);
        File file = new File(filePath);
        if (file.exists()) {
            String md5 = "";
            try {
                // A read error leaves md5 empty, which cannot equal the non-empty expected value,
                // so the method returns false.
                md5 = HashUtils.getFileMd5(file);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (apkVersion.equals(md5)) {
                ApkInstaller.install(this, filePath);
                return true;
            }
        }
        return false;
    }
}
