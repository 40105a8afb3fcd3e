/*
 * Worker thread started by the shortcut message. It creates the launcher shortcut when the setting
 * asks for one, then clears the setting so later launches skip it.
 */
package com.qihoo.haosou.minimal;

import com.qihoo.haosou.minimal.activity.SplashActivity;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.util.BrowserHelper;

class ShortcutCreateThread extends Thread {
	final DelayedTaskHandler owner;

	ShortcutCreateThread(DelayedTaskHandler owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		if (AppSettings.isCreateDesktopIcon()) {
			BrowserHelper
					.createShortcut(QihooApplication.getInstance().getString(
							R.string.app_name), R.drawable.ic_launcher,
							SplashActivity.class);
			AppSettings.setCreateDesktopIcon(false);
		}
	}
}
