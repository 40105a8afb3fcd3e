/*
 * Application entry point. onCreate sets up logging, device info, HTTP, usage counters, channel
 * identity, crash handling and the cache directory, then registers on the event bus. startInit
 * posts two events that the bus delivers to the onEventBackgroundThread and onEventAsync handlers;
 * each handler finishes by posting a sticky ready event, so screens that subscribe later still see
 * it. State shared across threads lives here: the static instance, the current activity, the
 * domain trie, the channel header and the plugin-kill flag. In the main process, registering the
 * download receiver waits until the main queue is first idle.
 */
package com.qihoo.haosou.minimal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.qihoo.haosou.msearchpublic.util.DeviceUtils;
import com.qihoo.haosou._public.event.KillPluginEvent;
import com.qihoo.haosou._public.event.PluginCalledEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.core.CoreRegistrar;
import com.qihoo.haosou.minimal.activity.ShrpxInitTask;
import com.qihoo.haosou.minimal.bean.ChannelHeader;
import com.qihoo.haosou.minimal.bean.DomainTrie;
import com.qihoo.haosou.minimal.bean.MsoConfig;
import com.qihoo.haosou.minimal.bean.MsoConfig.InjectJs;
import com.qihoo.haosou.minimal.broadcast.DownloadBrocastReceiver;
import com.qihoo.haosou.minimal.broadcast.TickReceiver;
import com.qihoo.haosou.minimal.crash.CrashHandler;
import com.qihoo.haosou.minimal.crypto.ApkCommentReader;
import com.qihoo.haosou.minimal.db.SearchHistoryDBHelper;
import com.qihoo.haosou.minimal.json.HomeCardConf;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.settings.SearchUrls;
import com.qihoo.haosou.minimal.util.ChannelConfigLoader;
import com.qihoo.haosou.minimal.util.PrefsUtil;
import com.qihoo.haosou.minimal.util.SkinUtil;
import com.qihoo.haosou.minimal.util.WebviewUtil;
import com.qihoo.haosou.minimal.view.searchview.SearchType;
import com.qihoo.haosou.msearchpublic.util.FileStorage;
import com.qihoo.haosou.msearchpublic.util.Logger;
import com.qihoo.haosou.msearchpublic.util.NetworkUtil;
import com.qihoo.haosou.uninstall.UninstallMonitor;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

public class QihooApplication extends Application {
	/**
	 * Assigned in the constructor as well as in onCreate, so getInstance is non-null as soon as
	 * the object exists.
	 */
	private static QihooApplication instance;
	DownloadBrocastReceiver downloadReceiver;
	private TickReceiver tickReceiver;

	private int launchCount;
	private MsoConfig msoConfig = null;
	private boolean initialized = false;
	/**
	 * Set by PluginCalledEvent and consumed by KillPluginEvent, so the plugin process is killed
	 * only after it has been used.
	 */
	private boolean pluginKillPending = false;
	private String processName = "";
	private Activity homeActivity;// 首页
	private Activity currentActivity;// 当前在显示页
	private HomeCardConf homeCardConf = null;// 首页卡片
	private DelayedTaskHandler handler;
	/**
	 * Volatile: the background setup publishes a fully built trie, and readers on other threads
	 * see it.
	 */
	private volatile DomainTrie domainTrie;
	private ChannelHeader channelHeader;
	private SearchHistoryDBHelper searchHistoryDb = null;
    public QihooApplication(){
        super();
        instance = this;
    }

    public static QihooApplication getInstance() {
        return instance;
    }
    
    public static String getProcessName() {
    	return instance == null ? "" : instance.processName;
    }
    
    /**
     * 主进程：不是plugin 也不是push相关那个
     */
	public boolean isMainProcess() {
		// Matches only the bare package name; ":plugin" and other suffixed processes, and an empty
		// name when lookup failed, all give false.
		return !TextUtils.isEmpty(processName) && processName.equalsIgnoreCase("com.qihoo.haosou.minimal");
	}
	

	 /**
	  * The config is stored even when it is null. Patterns and the injected-JS matcher are rebuilt
	  * only when a result pattern is present.
	  */
	 public void applyConfig(MsoConfig in, boolean fromnet) {
		 Logger.logInfoWithTag("SetNetConfig", "isfromnet:" + fromnet);
        msoConfig = in;
        if(msoConfig!=null&&msoConfig.getSearch_reault_pattern()!=null) {
        	SearchType.loadPatterns(msoConfig.getSearch_reault_pattern());
        	InjectJs indectjs = msoConfig.getIndectjs();
        	if(indectjs!=null) {
        		indectjs.BuildPatter();
        	}
        }
	 }
	public MsoConfig getMsoConfig() {
		return msoConfig;
	}

	// 配置发生改变时调用
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		
		// 在主线程预先加载AsyncTask类
		try {
			// Loads AsyncTask on the main thread so that its static handler is tied to the main
			// looper even if the class is first used from a worker thread.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
			// ignored
		}
		
		super.onCreate();
		instance = this;
		Logger.init(instance);
		
        // On KitKat and later, WebView content debugging is turned on by reflection only while
        // logging is enabled; the static method ignores the receiver passed to invoke.
        if(Logger.isLogEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
            try {  
                Method setWebContentsDebuggingEnabled;  
                setWebContentsDebuggingEnabled = WebView.class.getDeclaredMethod("setWebContentsDebuggingEnabled", boolean.class);  
                if(setWebContentsDebuggingEnabled != null){  
                    setWebContentsDebuggingEnabled.invoke(WebView.class, true);  
                }  
            } catch (Exception e) {}
        }  
        
		// Created here so it binds to the main looper.
		handler = new DelayedTaskHandler();
		// Must be resolved before reportUninstall and the isMainProcess check below, both of which
		// depend on it.
		processName = getCurrentProcessName(instance);
		DeviceUtils.init(instance);
		// The shared HTTP queue and the usage counters need the context before any screen loads.
		HttpManager.init(instance);
		UrlCount.init(instance);
		int verion = getVersionCode();
		DeviceUtils.setVersion(getString(R.string.app_version_name), verion);
		String flag;

		if (AppSettings.needsFirstSetup()) {
			flag = "first_install";
		} else {
			flag = "open";
		}
		PrefsUtil.putString("push_app_first_or_open", flag);

		if (!TextUtils.isEmpty(flag)) {
			// A first install clears the last pull dates, so the first launch pulls fresh content.
			if (flag.equals("first_install")) {
				PrefsUtil.putString("last_pull_date", "");
				PrefsUtil.putString("last_pull_float_conf_date", "");
			}
		}
		initChannel(flag);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		ensureCacheDir();
		this.reportUninstall();
		

		QEventBus.getEventBus().register(this);

		if (isMainProcess()) {
			// An idle handler defers receiver registration until startup work has drained from the
			// main queue.
			Looper.myQueue().addIdleHandler(new ReceiverRegistrar(this));
		}
	}
	
	private void reportUninstall() {
		if (isMainProcess()) {
			try {
				String[] info = SearchUrls.getUninstallUrls(getInstance());
				com.qihoo.haosou.msearchpublic.util.Log.debug("UNINSTALL page=" + info[0]);
				com.qihoo.haosou.msearchpublic.util.Log.debug("UNINSTALL count=" + info[1]);
				UninstallMonitor.start(getInstance(), info[0], info[1]);
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}
	
	/**
	 * Precedence: a channel found in the APK comment wins, then the stored channel. With neither,
	 * the asset property is read, falling back to "MSO_APP" if reading throws, and the result is
	 * persisted in finally so later launches skip this step.
	 */
	private void initChannel(String flag) {
		String currentAppTag = readChannelFromApk();
		if (!TextUtils.isEmpty(currentAppTag)) {
			AppSettings.appTag = currentAppTag;
			Logger.logDebugWithTag("app", "动态获取助手渠道");
		} else {
			AppSettings.appTag = AppSettings.getChannel();
			if (TextUtils.isEmpty(AppSettings.getChannel())) {
				Logger.logDebugWithTag("app", "首次安装");
				try {
					AppSettings.appTag = ChannelConfigLoader.readAssetProperty(getApplicationContext(), "MSEARCH_CHANNEL", "channel");
				} catch (Exception e) {
					AppSettings.appTag = "MSO_APP";
				} finally {
					AppSettings.setChannel(AppSettings.appTag);
				}
			}
		}

		// The asset channel is recorded separately on a first install, whichever channel won
		// above.
		if("first_install".equals(flag)) {
			String asstChannel = ChannelConfigLoader.readAssetProperty(getApplicationContext(), "MSEARCH_CHANNEL", "channel");
			AppSettings.setChanelAssetsStarValue(asstChannel);
			SkinUtil.setSkinLoaded(true);
		}
		AppSettings.appSource = AppSettings.appTag;
		DeviceUtils.setAppTag(AppSettings.appTag);
		DeviceUtils.setAppSource(AppSettings.appSource);
		DeviceUtils.setAssetsChannel(AppSettings.getChanelAssetsStarValue());
	}
	
	/**
	 * Everything after the first "me" is rejoined with the "me" separators dropped, then "me" is
	 * put back in front. For example, "xmeab" gives "meab"; "xmeamb" splits into x, a and b and
	 * gives "meab"; "xme" gives "" because split drops trailing empty strings.
	 */
	private String readChannelFromApk() {
		String result = "";
		String apkPath = getInstance().getPackageResourcePath();
		if (!TextUtils.isEmpty(apkPath)) {
			String comment = ApkCommentReader.read(apkPath);
			String[] splits = comment.split("me");
			if(splits != null && splits.length > 1){
				String resultAppend = "";
				for(int i = 1; i < splits.length; i++){
					resultAppend = resultAppend + splits[i];
				}
				result = "me" + resultAppend;
				result = result.trim();
			}
		}
		return result;
	}
	
	/**
	 * initialized is set before the events are posted, so isInitialized is already true while
	 * setup is still running.
	 */
	public void startInit() {
		initialized = true;
		QEventBus.getEventBus().post(new BackgroundInitEvent(this));
		QEventBus.getEventBus().post(new AsyncInitEvent(this));
	}
	
	public void onEventBackgroundThread(BackgroundInitEvent e) {
		
		// 检测是否有新版本
		new com.qihoo.haosou.minimal.update.UpdateChecker().check();

		// 初始化shrpx
		Activity ac = getCurrentActivity();
		// Uses the current activity, so the shrpx step runs only if a screen has already been set.
		if (WebviewUtil.isAvailable(ac) && NetworkUtil.isNetworkConnected(ac)) {
			new ShrpxInitTask(ac).initShrpx();
		}
		
		// The trie is filled while still local and only then published, so getDomainTrie never
		// sees a half-loaded one.
		DomainTrie trie = new DomainTrie();
		this.loadDomains(trie);
		this.domainTrie = trie;
		this.channelHeader = ChannelConfigLoader.loadChannelHeader();
		
		// The application context: the history database outlives any activity.
		searchHistoryDb = new SearchHistoryDBHelper(this);
		QEventBus.getEventBus().register(searchHistoryDb);
		// Posted last, so subscribers know the trie, the channel header and the history database
		// all exist.
		QEventBus.getEventBus().postSticky(new ConfigReadyEvent());
	}
	
	public void onEventAsync(AsyncInitEvent e) {
		
		// These only queue messages on the main-looper handler; the work itself runs later on its
		// own threads.
		handler.scheduleServiceStart();
		handler.scheduleShortcut();
		CoreRegistrar.register(getInstance());
		com.qihoo.haosou.core.setup.CoreSetup.init(getApplicationContext());
        com.qihoo.haosou.jump.JumpManager.init(getApplicationContext());
        
        QEventBus.getEventBus().postSticky(new AsyncReadyEvent());
	}
	public void onEventBackgroundThread(KillPluginEvent e) {
		// The flag is cleared before the kill, so a repeated KillPluginEvent with no new plugin
		// call does nothing. Only the first process named ":plugin" is killed.
		if (pluginKillPending) {
			pluginKillPending = false;
			ActivityManager activityManager = 
				(ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);     
			List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses(); 
			for(RunningAppProcessInfo ai : appProcesses) {
				if ("com.qihoo.haosou.minimal:plugin".equals(ai.processName)) {
					android.os.Process.killProcess(ai.pid);
					break;
				}
			}
		}
	}
	
	public void onEventBackgroundThread(PluginCalledEvent e) {
		// 如果外面有调用插件的地方，一定要调用这个
		pluginKillPending = true;
	}
	
	public void unregisterTickReceiver() {
		if (tickReceiver != null) {
			try { 
				unregisterReceiver(tickReceiver);
			} catch(Exception e) { ; } 
		}
	}

	public boolean isInitialized() {
		return initialized;
	}
	
	/**
	 * mkdir creates only the last directory level; its result is not checked.
	 */
	private void ensureCacheDir() {
		String baseDir = AppSettings.baseDir;
		File dir = new File(baseDir);
		if (!dir.exists()) {
			dir.mkdir();
		}
	}
	
	public void unregisterDownloadReceiver() {
		if (downloadReceiver != null) {
			try{
				unregisterReceiver(downloadReceiver);
				// Cleared only after a successful unregister, so a second call does nothing.
				downloadReceiver = null;
			}catch(IllegalArgumentException ex){
				Logger.logException(ex);
			}
		}
	}

	public void onTerminate() {
		QEventBus.getEventBus().unregister(this);
		// Null until the background start has run.
		if (this.searchHistoryDb != null) {
			QEventBus.getEventBus().unregister(this.searchHistoryDb);
		}
		AppSettings.setFirstSetupOpen(false);
		unregisterTickReceiver();
		unregisterDownloadReceiver();
		super.onTerminate();
	}
	
	/**
	 * Looks up this pid among the running processes; returns "" if the context is null or no entry
	 * matches.
	 */
	public String getCurrentProcessName(Context context) {
		if (context != null) {
			int pid = android.os.Process.myPid();
			ActivityManager mActivityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
					.getRunningAppProcesses()) {
				if (appProcess.pid == pid) {
					return appProcess.processName;
				}
			}
		}
		return "";
	}
	
	public void setHomeActivity(Activity homeActivity) {
		this.homeActivity = homeActivity;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}

	private int getVersionCode() {
		int versionCode = 0;
		PackageManager pm = getPackageManager();
		if (pm != null) {
			try {
				PackageInfo pInfo = pm.getPackageInfo(getPackageName(), 0);
				versionCode = pInfo.versionCode;
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
		return versionCode;
	}


	public DelayedTaskHandler getHandler() {
		return handler;
	}

	public void setHomeCardConf(HomeCardConf homeCardConf) {
		this.homeCardConf = homeCardConf;
	}

	public HomeCardConf getHomeCardConf() {
		return homeCardConf;
	}
	public int getLaunchCount() {
		return launchCount;
	}
	public void setLaunchCount(int launch) {
		launchCount = launch;
	}
	
	/**
	 * Lazy fallback for callers that run before the background setup: an empty trie is filled from
	 * the asset in place.
	 */
	public DomainTrie getDomainTrie() {
		if (this.domainTrie == null) {
			this.domainTrie = new DomainTrie();
		}
		if (this.domainTrie.isEmpty()) {
			this.loadDomains(this.domainTrie);
		}
		return this.domainTrie;
	}
	
	/**
	 * The asset is split on single spaces and empty tokens are skipped; for example, "a.com
	 * b.com" yields "a.com", "" and "b.com", and two entries are inserted.
	 */
	private void loadDomains(DomainTrie domain) {
		if (domain != null) {
			FileStorage storage = new FileStorage(getInstance());
			String data = storage.readAsset("domain_name");
			String[] sites = data.split(" ");
			for (String site : sites) {
				if (!TextUtils.isEmpty(site))
					domain.insert(site);
			}
		}
	}
	
	/**
	 * Reloads the header whenever clearChannelHeader has dropped it; returns "" when the header
	 * says not to use JS.
	 */
	public String getChannelJs() {
		if(this.channelHeader == null) {
			this.channelHeader = ChannelConfigLoader.loadChannelHeader();
		}
		if(channelHeader.isUseJs()) {
			return channelHeader.getChannelJs();
		} else {
			return "";
		}
	}
	
	public void clearChannelHeader() {
		this.channelHeader = null;
	}
	
}
