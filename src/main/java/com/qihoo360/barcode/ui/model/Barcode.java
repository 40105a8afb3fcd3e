/*
 * Gathers static entry points that pass scanner work to a service class or to other apps through
 * intents. Service calls build intents aimed at sServiceClass, which setServiceClass can replace.
 * Most of those calls run only when BarcodeServiceHelper reports the service enabled, and most
 * drop any launch failure. Result handling opens mail, SMS, the dialer, the browser, a market,
 * WeChat or the result screen. Local broadcasts announce when floating views close or when a
 * picture decode ends.
 */
package com.qihoo360.barcode.ui.model;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.client.android.wifi.WifiConfigManager;
import com.google.zxing.client.android.wifi.WifiConnectListener;
import com.google.zxing.client.result.WifiParsedResult;
import com.qihoo360.barcode.impl.BarcodeServiceHelper;
import com.qihoo360.barcode.imports.BrowserLiteHelper;
import com.qihoo360.barcode.imports.StoreBarcodeApi;
import com.qihoo360.barcode.imports.Toast;
import com.qihoo360.barcode.libs.BarcodeInfo;
import com.qihoo360.barcode.libs.utils.PmUtils;
import com.qihoo360.barcode.ui.svc.BarcodeService;
import com.qihoo360.barcode.ui.utils.PopViewUtils;
import com.qihoo360.plugins.barcode.a.ResultActivity;
import com.qihoo360.saoma.R;

/**
 * 二维码功能的控制器
 */
public class Barcode {
	private static final String TAG = "BARCODE.BarcodeController";

	public static final int BARCODE_SETTING_FLAG_START_RESULT_UI_PENDING = 1<<0;
	
	/**
	 * 服务类，可通过 setServiceClass 替换
	 */
	private static Class<?> sServiceClass = BarcodeService.class;
	
    private static final String TENCENT_WEIXIN_PACKAGE = "com.tencent.mm";
	
	private static final String QIHOO360_BROWSER = "com.qihoo.browser";
	
	public static final String MARKET_PREFIX = "market://";
	public static final String MARKET_PACKAGE_PREFIX = "market://details?id=";
	public static final String MARKET_SEARCH_PREFIX = "market://search?q=pname:";
	public static final String QIHOO360_APPSTORE_PACKAGE = "com.qihoo.appstore";
	public static final String GOOGLE_PLAY_URL_PREFIX = "https://play.google.com/store/apps/";
	public static final String GOOGLE_PLAY_URL_PACKET_PREFIX = "https://play.google.com/store/apps/details?id=";

	/**
	 * Only intents built after this call use the new class; requests already sent keep the old
	 * component.
	 */
	public static final void setServiceClass(Class<?> clazz) {
		sServiceClass = clazz;
	}
	
	/**
	 * 显式启动服务
	 */
	public final static void startService(Context context) {
		// While the service is disabled this does nothing, and any Throwable from starting it is
		// dropped.
		if(BarcodeServiceHelper.isServiceEnabled()) {
			try {
				context.startService(new Intent(context, sServiceClass));
			} catch (Throwable e) {
			}
		}
	}
	
	/**
	 * 显式停止服务
	 */
	public final static void stopService(Context context) {
		if(BarcodeServiceHelper.isServiceEnabled()) {
			try {
				context.stopService(new Intent(context, sServiceClass));
			} catch (Throwable e) {
			}
		}
	}
	
	/**
	 * 刷新本地联系人列表
	 * @param force 是否强制刷新
	 */
	public final static void refreshContacts(Context context, boolean force) {
		if(BarcodeServiceHelper.isServiceEnabled()) {
			// The extra is added only when force is true, so a normal refresh carries no "force"
			// key at all rather than a false one.
			Intent intent = new Intent("com.qihoo360.barcode.ACTION_REFRESH_CONTACTS");
			if(force) {
				intent.putExtra("force", true);
			}
			intent.setComponent(new ComponentName(context, sServiceClass));
			try {
				context.startService(intent);
			} catch (Throwable e) {
			}
		}
	}
	
	/**
	 * 控制摄像头目录监控的开启和关闭
	 */
	public final static void controlCameraFileMonitor(Context context, boolean enabled) {
		// 启动和停止摄像头文件监控
		Intent intent = new Intent();
		// Unlike the calls above, this skips the service-enabled check, so the start or stop
		// request is attempted every time.
		if(enabled) {
			intent.setAction("com.qihoo360.barcode.ACTION_START_CAMERA_MONITOR");
		} else {
			intent.setAction("com.qihoo360.barcode.ACTION_STOP_CAMERA_MONITOR");			
		}
		intent.setComponent(new ComponentName(context, sServiceClass));
		try {
			context.startService(intent);
		} catch (Throwable e) {
		}
	}

	@Deprecated
	public final static boolean startDecodeFile(Context context, Intent intent) {
		// Reuses the caller's intent and overwrites its action and component, so its extras reach
		// the service. Returns true once startService returns. Returns false when the service is
		// disabled or the start throws, and in the throwing case a toast reports the error.
		if(BarcodeServiceHelper.isServiceEnabled()) {
			intent.setAction("com.qihoo360.barcode.ACTION_DECODE_FILE");
			intent.setComponent(new ComponentName(context, sServiceClass));
			
			try {
				context.startService(intent);
				return true;
			} catch (Throwable e) {
				Toast.makeText(context, R.string.barcode_start_service_to_decode_err, 1).show();
			}
		}
		return false;
	}
	
	/**
	 * 关闭摄像头引导浮窗
	 */
	public final static void closeGuideFloatLayout(Context context, View view) {
		// Removes the floating view first, then notifies listeners through LocalBroadcastManager,
		// which delivers only inside this app.
		PopViewUtils.stopPopView(context, view);

		Intent intent = new Intent("com.qihoo360.barcode.ACTION_CAMERA_GUIDE_REMOVED");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	/**
	 * 关闭扫码结果浮窗
	 */
	public final static void closeResultFloatLayout(Context context, View view) {
		PopViewUtils.stopPopView(context, view);

		Intent intent = new Intent("com.qihoo360.barcode.ACTION_BARCODE_RESULT_REMOVED");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	@Deprecated
	public static void notifyDecodePictureFileFail(Context context) {
		Intent intent = new Intent("com.qihoo360.barcode.ACTION_DECODE_PICTURE_FILE_FAIL");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	@Deprecated
	public static void notifyDecodePictureFileSuccess(Context context, BarcodeInfo info) {
		Intent intent = new Intent("com.qihoo360.barcode.ACTION_DECODE_PICTURE_FILE_SUCCESS");
		intent.putExtra("info", info);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	/**
	 * Tries the market URI first, preferring the 360 app store package. Only when that preference
	 * step reports failure, or the launch throws, does it fall back to a Google Play web link in
	 * the browser.
	 */
	public final static void startMarket(Context context, final String uri) {
		boolean success = false;
		final Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		marketIntent.setData(Uri.parse(uri));
		try {
	    	success = PmUtils.updateIntentPriorityPackage(context, marketIntent, false, true, QIHOO360_APPSTORE_PACKAGE);
			if (success) {
				context.startActivity(marketIntent);
			}
		} catch (Throwable e) {
			success = false;
		}
		if(!success) {
			String google;
			if(uri.startsWith(MARKET_SEARCH_PREFIX)) {
				google = uri.replace(MARKET_SEARCH_PREFIX, GOOGLE_PLAY_URL_PACKET_PREFIX);
			} else if(uri.startsWith(MARKET_PACKAGE_PREFIX)) {
				google = uri.replace(MARKET_PREFIX, GOOGLE_PLAY_URL_PREFIX);
			} else {
				google = uri.replace(MARKET_PREFIX, GOOGLE_PLAY_URL_PREFIX);
			}
			startBrowser(context, google);
		}
	}

	/**
	 * A null barcode or any exception while parsing or launching is swallowed, so the call then
	 * has no visible effect.
	 */
	public final static void startMailTo(Context context, final BarcodeInfo barcode) {
		try {
			Uri uri = Uri.parse(barcode.getMailToUri());
			
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			
			// Subject and body are set only when non-empty, so the mail app gets no blank fields.
			if(!TextUtils.isEmpty(barcode.getMailToSubject())) {
				intent.putExtra(Intent.EXTRA_SUBJECT, barcode.getMailToSubject());
			}
			if(!TextUtils.isEmpty(barcode.getMailToBody())) {
				intent.putExtra(Intent.EXTRA_TEXT, barcode.getMailToBody());
			}
			Intent chooser = Intent.createChooser(intent, context.getString(R.string.barcode_mail_to_chooser_title));
			// The context may not be an activity, and starting an activity from such a context
			// needs NEW_TASK.
			chooser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(chooser);
		} catch(Throwable e) {
		}
	}

	public final static void startSmsTo(Context context, final BarcodeInfo barcode) {
		// Returns silently unless the barcode is an SMS code with at least one number. Only the
		// first number is used.
		if(barcode == null || !barcode.isSmsTo()) {
			return;
		}
		
		String[] numbers = barcode.getSmsToNumbers();
        if(numbers == null || numbers.length <= 0) {
            return;
        }
		
		try {
			Uri uri = Uri.fromParts("sms", numbers[0], null);
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			
			String subject = barcode.getSmsToSubject();
			if(!TextUtils.isEmpty(subject)) {
				intent.putExtra("subject", subject);
			}
			String body = barcode.getSmsToBody();
			if(!TextUtils.isEmpty(body)) {
				intent.putExtra("sms_body", body);
			}
			
			Intent chooser = Intent.createChooser(intent, context.getString(R.string.barcode_sms_to_chooser_title));
			chooser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(chooser);
		} catch(Throwable e) {
		}
	}

	/**
	 * Opens the dialer with the number filled in but does not place the call. Any exception from
	 * building the URI or launching is swallowed.
	 */
	public final static void startDial(Context context, String tel){
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        try{
            dialIntent.setData(Uri.fromParts("tel", tel , null));
            context.startActivity(dialIntent);
        }catch(Throwable e){
        }
	}

	public final static boolean startMobileAssist(Context context, String apkPath) {
		return StoreBarcodeApi.startDownloadByAppstore(context, apkPath);
	}

    public static final boolean startMobileAssist(Context context, String pid, String name, String url, String apkPath,
                                                  String md5, long size) {
        return StoreBarcodeApi.startDownloadByAppstore(context, pid, name, url, apkPath, md5, size);
    }

	private static boolean sWifiConnecting = false;

	/**
	 * 启动连接wifi
	 */
	public final static void startConnectWifi(final Context context, final WifiParsedResult wifiResult, WifiConnectListener listener) {
		// The parsed network goes to a new WifiConfigManager, which reports back through listener.
		if(!sWifiConnecting) {
			WifiManager mWiFiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			WifiConfigManager wifiConfigManager = new WifiConfigManager(context, mWiFiManager, listener);
			wifiConfigManager.execute(wifiResult);
		}
	}

	/**
	 * Flags come from updateStartFlag because this overload may receive a non-activity context.
	 * Type, caller and barcode travel as the "from", "caller" and "info" extras.
	 */
	public static final void startResultActivity(Context context, BarcodeInfo barcode, int type, int caller) {
        final Intent intent = new Intent(context, ResultActivity.class);
        updateStartFlag(context, intent);
        intent.putExtra("from", type);
        intent.putExtra("caller", caller);
        intent.putExtra("info", barcode);
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
        }
	}

    public static final void startResultActivity(Activity context, BarcodeInfo barcode, int type, int requestCode, int caller) {
        final Intent intent = new Intent(context, ResultActivity.class);
        // The flags are fixed here. NEW_TASK is not set, so the result can be delivered back to
        // the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from", type);
        intent.putExtra("caller", caller);
        intent.putExtra("info", barcode);
        try {
            // requestCode comes back to this activity's onActivityResult. A launch error is
            // ignored, so no result arrives in that case.
            startActivityForResult(context, intent, requestCode);
        } catch (Throwable e) {
        }
    }

    public static final void startResultExActivity(Context context, BarcodeInfo barcode, int type, int caller) {
	}

    public static final void startResultExActivity(Activity context, BarcodeInfo barcode, int type, int requestCode, int caller) {
	}

	public static final void startBarCodeResultActivity(Context context, BarcodeInfo barcode, int type, int caller) {
	}

	public static final void startBarCodeResultActivity(Activity context, BarcodeInfo barcode, int type, int requestCode, int caller) {
	}

	public static final void startBarcodeSetting(Context context, int type) {
	}

    /**
     * This method has no try block, so a launch failure reaches the caller, where
     * startResultActivity catches it.
     */
    public static final void startActivityForResult(Activity activity, Intent intent , int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

	public final static void startBrowser(Context context, final String uri){
		BrowserLiteHelper.startBrowserLite(context, uri);
	}

	/**
	 * 优先用微信打开该链接
	 * @return true表明正确启动，否则没有启动
	 */
    public final static boolean startWeixinId(Context context, final String uri){
		// success starts true, and only a thrown exception turns it false. The boolean from the
		// WeChat preference step is not checked, so the launch goes ahead either way.
		boolean success = true;
		try {
			Uri webPage = Uri.parse(uri);

			Intent weixinIntent = new Intent(Intent.ACTION_VIEW, webPage);

			updateStartFlag(context, weixinIntent);

            PmUtils.updateIntentPriorityPackage(context, weixinIntent, false, true, TENCENT_WEIXIN_PACKAGE);
			context.startActivity(weixinIntent);
		} catch (Throwable e) {
			success = false;
		}
        return success;
	}

	/**
	 * Opens the main system settings screen. Unlike most launches here it has no try block, so a
	 * failure reaches the caller.
	 */
	public static void openWirelessConfig(Activity context) {
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		context.startActivity(intent);
	}

	public static void openWebPage(Activity context, String url) {
		try {
			Uri uri = Uri.parse(url);
			Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent2);
		} catch (Exception e) {
		}
	}

	/**
	 * Sends type and result to the service with no enabled check and no try block, so a refused
	 * start throws to the caller.
	 */
	public static void handleDecodeResult(Context context, int type, BarcodeInfo result) {
		Intent intent = new Intent("com.qihoo360.barcode.ACTION_HANDLE_DECODE_RESULT");
		intent.setComponent(new ComponentName(context, sServiceClass));
		intent.putExtra("type", type);
		intent.putExtra("result", result);
		context.startService(intent);
	}

	private final static void updateToastPos(Toast toast, int[] xy) {
		if(xy != null && xy.length >= 2) {

		}
	}
	/**
	 * An activity caller gets CLEAR_TOP with NEW_TASK, and any other context gets NEW_TASK with
	 * RESET_TASK_IF_NEEDED. setFlags replaces any flags already on the intent.
	 */
	private static final void updateStartFlag(Context context, Intent intent) {
		if(context instanceof Activity) {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		}
	}
}
