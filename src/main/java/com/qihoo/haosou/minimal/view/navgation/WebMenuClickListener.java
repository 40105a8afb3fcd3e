package com.qihoo.haosou.minimal.view.navgation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.qihoo.haosou._public.event.ThemeChangeEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.activity.DownloadActivity;
import com.qihoo.haosou.minimal.activity.FavoritesAndHistoryActivity;
import com.qihoo.haosou.minimal.activity.SettingsActivity;
import com.qihoo.haosou.minimal.data.ReloadEvent;
import com.qihoo.haosou.minimal.data.SharePageEvent;
import com.qihoo.haosou.minimal.data.AddFavoriteEvent;
import com.qihoo.haosou.minimal.data.ExitAppEvent;
import com.qihoo.haosou.minimal.receivers.ImageBlockManager;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.util.PrefsUtil;
import com.qihoo.haosou.minimal.view.webview.DayNightMode;

/**
 * The menu's items. Each closes the menu, then: add favourite (AddFavoriteEvent), favourites and
 * history, share (SharePageEvent), refresh (ReloadEvent), night mode, no-image mode, fullscreen (the
 * status bar hidden or shown), downloads, settings, exit (ExitAppEvent). A tap on the dimmed
 * background only closes the menu.
 */
class WebMenuClickListener implements View.OnClickListener {
    final WebMenuPopupLayout popup;

    WebMenuClickListener(WebMenuPopupLayout popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        Context context = popup.getContext();
        int id = v.getId();
        if (id == R.id.web_menu_add_favorite) {
            QEventBus.getEventBus().post(new AddFavoriteEvent());
        } else if (id == R.id.web_menu_favorites) {
            context.startActivity(new Intent(context, FavoritesAndHistoryActivity.class));
        } else if (id == R.id.web_menu_share) {
            QEventBus.getEventBus().post(new SharePageEvent());
        } else if (id == R.id.web_menu_refresh) {
            QEventBus.getEventBus().post(new ReloadEvent());
        } else if (id == R.id.web_menu_night) {
            switchDayNight(context);
        } else if (id == R.id.web_menu_no_image) {
            ImageBlockManager manager = ImageBlockManager.getInstance();
            manager.setImageBlock(!manager.isImageBlock());
        } else if (id == R.id.web_menu_fullscreen) {
            if (context instanceof Activity) {
                ((Activity) context).getWindow().setFlags(
                        ((Activity) context).getWindow().getAttributes().flags
                                ^ WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else if (id == R.id.web_menu_download) {
            context.startActivity(new Intent(context, DownloadActivity.class));
        } else if (id == R.id.web_menu_settings) {
            context.startActivity(new Intent(context, SettingsActivity.class));
        } else if (id == R.id.web_menu_exit) {
            QEventBus.getEventBus().post(new ExitAppEvent());
        }
    }

    /**
     * Stores the other theme id (0 day, 1 night, as BaseActivity reads it), applies its style to
     * the activity so views read the new values, and posts ThemeChangeEvent on the default bus
     * and on "theme_event", where the core views listen.
     */
    static void switchDayNight(Context context) {
        int themeId = AppSettings.getThemeId() == 0 ? 1 : 0;
        PrefsUtil.putInt("theme_id", themeId);
        QihooApplication.getInstance().setLaunchCount(themeId);
        AppSettings.themeMode = themeId == 0 ? DayNightMode.Day : DayNightMode.Night;
        context.setTheme(themeId == 0 ? R.style.Theme_Daylight : R.style.Theme_Night);
        ThemeChangeEvent event = new ThemeChangeEvent(themeId);
        QEventBus.getEventBus().post(event);
        QEventBus.getEventBus("theme_event").post(event);
    }
}
