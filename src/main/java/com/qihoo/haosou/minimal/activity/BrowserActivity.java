/*
 * Main browser screen, locked to portrait, that registers on the default event bus, installs a
 * main-looper idle handler, and registers the home page, browser and search overlay fragments in
 * one container. It then creates its helpers, queues startup work through the bus and dispatches
 * the launching intent. Most behaviour arrives as onEvent bus callbacks that switch fragments,
 * toggle the side drawer, route activity results or exit the app, while page-load progress from
 * ProgressListener drives proxy start-up and the loading indicator. Launch sources are recorded
 * from intents while the channel is empty, and onDestroy undoes the registrations and saves launch
 * and download state.
 */
package com.qihoo.haosou.minimal.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.qihoo.haosou._public.event.AppExitEvent;
import com.qihoo.haosou._public.event.LocationRequestEvent;
import com.qihoo.haosou._public.event.NightModeEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.callbacks.ProgressListener;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.settings.AppConstants;
import com.qihoo.haosou.minimal.download.DownloadManager;
import com.qihoo.haosou.minimal.data.RecordSourceEvent;
import com.qihoo.haosou.minimal.data.ClearNewDownloadFlagEvent;
import com.qihoo.haosou.minimal.data.FragmentTab;
import com.qihoo.haosou.minimal.data.SearchEngine;
import com.qihoo.haosou.minimal.data.ExitAppEvent;
import com.qihoo.haosou.minimal.data.ToggleDrawerEvent;
import com.qihoo.haosou.minimal.data.IdleTaskEvent;
import com.qihoo.haosou.minimal.data.BackPressEvent;
import com.qihoo.haosou.minimal.fragment.BrowserFragment;
import com.qihoo.haosou.minimal.fragment.HomePageFragment;
import com.qihoo.haosou.minimal.fragment.SearchFloatFragment;
import com.qihoo.haosou.minimal.sync.CookieSyncHelper;
import com.qihoo.haosou.minimal.sync.LocationWeatherHelper;
import com.qihoo.haosou.minimal.receivers.DownloadStatusManager;
import com.qihoo.haosou.minimal.receivers.IntentDispatcher;
import com.qihoo.haosou.minimal.receivers.NetworkStateMonitor;
import com.qihoo.haosou.minimal.receivers.SearchActionRouter;
import com.qihoo.haosou.minimal.receivers.SearchEventHandler;
import com.qihoo.haosou.minimal.update.PullDataManager;
import com.qihoo.haosou.minimal.util.ActivityTracker;
import com.qihoo.haosou.minimal.util.BrowserHelper;
import com.qihoo.haosou.minimal.util.FreeWifiFlowTracker;
import com.qihoo.haosou.minimal.util.PrefsUtil;
import com.qihoo.haosou.minimal.util.WebviewUtil;
import com.qihoo.haosou.minimal.view.slidingmenu.DrawerLayout;
import com.qihoo.haosou.minimal.view.slidingmenu.DrawerListener;
import com.qihoo.haosou.minimal.view.slidingmenu.SlidingDrawer;
import com.qihoo.haosou.msearchpublic.util.Log;
import com.qihoo.haosou.msearchpublic.util.Logger;
import com.qihoo.haosou.msearchpublic.util.NetworkUtil;
import com.qihoo.haosou.shrpx_api.FlowStatsTask;
import com.qihoo.haosou.shrpx_api.ProxyController;
import com.qihoo.haosou.status.PageLoadStatus;

import java.util.ArrayList;

public class BrowserActivity extends BaseActivity implements ProgressListener, DrawerListener
{
	private CookieSyncHelper cookieSyncHelper = null;
	private LocationWeatherHelper locationWeatherHelper = null;
	private SearchEventHandler searchEventHandler = null;
	
	/**
	 * Package-visible and null-checked before every use; findSlidingDrawer returns an instance
	 * already attached to this activity.
	 */
	SlidingDrawer 					slidingDrawer 			= null;
	private DrawerLayout 			drawerLayout 			= null;
	/**
	 * Started in initHelpers and stopped in onDestroy without a null check, so onCreate must have
	 * reached initHelpers before the activity is destroyed.
	 */
	private SearchActionRouter 		taskManager 			= null;
	/**
	 * Runnables collected from IdleTaskEvent posts in arrival order; postInitTask posts the first
	 * one.
	 */
	ArrayList<Runnable>				pendingRunnables		= new ArrayList<Runnable>();
	private BroadcastReceiver		broadcastReceiver;
	
	private Handler OnResume_Handler = new Handler();
    private Object OnResume_PendingToken;
	
	/***********life cycle***********/
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		QihooApplication.getInstance().setCurrentActivity(this);
		// Registered before postInitTask and dispatchIntent run, so events they post can reach the
		// onEvent methods of this activity.
		QEventBus.getEventBus().register(this);
		
		// Requests a change only when the orientation is not already portrait.
		if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Looper.myQueue().addIdleHandler(new BrowserIdleHandler(this));

		// Must come before initHelpers, which looks up drawer_layout and calls setDrawerListener
		// on it.
		setContentView(R.layout.activity_main);
		loadFragments();
		
		initHelpers(this);
        
		postInitTask(this);
        
        Intent intent = getIntent();
        // false marks the launch intent; onNewIntent passes true for later intents.
        dispatchIntent(intent, false);
        
        recordSource(intent);
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();

        // A null intent records the source as user, and only while the channel is still empty.
        recordSource(null);
        QEventBus.getEventBus().post(new LocationRequestEvent(true, false));
	}
	
	@Override
	protected void onDestroy()
	{
		// Reverses the application and bus registrations made in onCreate before releasing
		// helpers.
		QihooApplication.getInstance().setCurrentActivity(null);
		QEventBus.getEventBus().unregister(this);
		
		if(null != slidingDrawer)
		{
			slidingDrawer.detach(this);
			QEventBus.getEventBus().unregister(slidingDrawer);
		}
		cookieSyncHelper = null;
		locationWeatherHelper = null;
		searchEventHandler = null;
		
		slidingDrawer = null;
		drawerLayout = null;
		
		taskManager.stop();
		taskManager = null;
		
		DownloadStatusManager.getInstance().unregister2(this);
		NetworkStateMonitor.getInstance().unregister(this);

		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; that case is logged and the field is left as is.
		if (broadcastReceiver != null) 
		{
			try 
			{				
				unregisterReceiver(broadcastReceiver);
				broadcastReceiver = null;
			}
			catch (IllegalArgumentException e) 
			{
				Logger.logException(e);
			} 
		}
		
		if(null != OnResume_PendingToken)
		{
        	new Handler().removeCallbacksAndMessages(OnResume_PendingToken);
		}
		
		// The overlay is removed from the window's content frame with its animation cleared.
		if(null != overlayView)
		{
			overlayView.clearAnimation();
			((FrameLayout) findViewById(android.R.id.content)).removeView(overlayView);
			overlayView = null;
		}
		
		// Saves all downloads and records whether this run was a first install or a normal open.
		reportLaunch();
		// Posted sticky, so subscribers that register later still receive SearchEngine.OTHER.
		QEventBus.getEventBus().postSticky(SearchEngine.OTHER);
		
		super.onDestroy();
	}
    
    @Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		
		// Dispatch app intent
		dispatchIntent(intent, true);
		
		recordSource(intent);
	}

	/**
	 * Runs the flow statistics task when the proxy is started, and saves free-wifi session traffic
	 * when on wifi with free wifi active; called on every pause and on exit.
	 */
	private void checkUpdates()
	{
		ProxyController sUrlPromotionCtrl = ProxyController.getInstance(this);
		if(sUrlPromotionCtrl.isStarted()){
			FlowStatsTask mFlowStatsTask=new FlowStatsTask(getApplicationContext(), false);
			mFlowStatsTask.runTask(new Void[0]);
		}

		if(NetworkUtil.isWifiConnected(this) && 
				FreeWifiFlowTracker.isFreeWifiActive(this)){
			FreeWifiFlowTracker t=FreeWifiFlowTracker.getInstance(this);
			t.saveSessionTraffic();
		}
	}

    @Override
    protected void onPause()
    {
    	super.onPause();
    	// The drawer is closed without animation as the activity leaves the foreground.
    	closeDrawerIfOpen(false);

    	checkUpdates();

        // The Handler is created on the main thread, so TopActivityChecker runs on the main looper
        // 500 ms after pausing.
        new Handler().postDelayed(new TopActivityChecker(this), 500L);
    }
	
    @Override
    public void onDrawerClosed(View view)
    {	
    }

    /**
     * Opening the drawer clears the new-download flag when set and refreshes the drawer contents.
     */
    @Override
    public void onDrawerOpened(View view)
    {
    	if (slidingDrawer != null)
    	{
    		if(BrowserHelper.hasNewFlag(this))
    		{
    			BrowserHelper.clearNewFlag(this);
    		}
    		slidingDrawer.refresh();
    	}
    }

    /**
     * Each slide step clears the drawer's state.
     */
    @Override
    public void onDrawerSlide(View content, float slideOffset)
    {
    	if (slidingDrawer != null)
    	{
            slidingDrawer.clearState();
    	}
    }

    @Override
    public void onDrawerStateChanged(int newState)
    {
	}
    
    /**
     * A back press first closes an open drawer with animation; only when nothing was closed does
     * BaseActivity's fragment-first handling run.
     */
    @Override
    public void onBackPressed()
    {	
        if(!closeDrawerIfOpen(true))
           super.onBackPressed();
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
    	return super.onKeyUp(keyCode, event);
    }

    /***********local method***********/
    private void loadFragments()
    {
    	// All three fragments share main_container, so showFragment hides whichever is visible
    	// there when switching.
    	registerFragment(HomePageFragment.class, R.id.main_container);
    	registerFragment(BrowserFragment.class, R.id.main_container);
    	registerFragment(SearchFloatFragment.class, R.id.main_container);
    }

	private void initHelpers(Activity activity)
	{
        searchEventHandler = new SearchEventHandler(this);
		cookieSyncHelper = new CookieSyncHelper(this);
		locationWeatherHelper = new LocationWeatherHelper(this);

		// The drawer layout reports open, close, slide and state changes back to this activity.
		drawerLayout = findDrawerLayout();
		taskManager = new SearchActionRouter();
		taskManager.start(this);
		
		ActivityTracker.track(this);

		// Both registrations are undone in onDestroy.
		DownloadStatusManager.getInstance().register2(this);
		NetworkStateMonitor.getInstance().register(this);
		
		// The returned tracker is not kept; this only obtains the instance with this context.
		FreeWifiFlowTracker.getInstance(this);
	}
	
	private DrawerLayout findDrawerLayout()
	{
		DrawerLayout d = (DrawerLayout) findViewById(R.id.drawer_layout);
		d.setDrawerListener(this);
		return d;
	}
	
    /**
     * Attaches the drawer view to this activity before returning it; onDestroy reverses this with
     * detach.
     */
    final SlidingDrawer findSlidingDrawer()
    {
    	SlidingDrawer s = (SlidingDrawer) findViewById(R.id.drawerMenu);
    	s.attachTo(this);
    	return s;
    }
    
    private void postInitTask(Activity activity)
    {
    	// Startup work is queued through the bus; onEventMainThread(IdleTaskEvent) collects it into
    	// pendingRunnables.
    	QEventBus.getEventBus().post(new IdleTaskEvent(new BrowserStartupTask(this, activity)));
    }

    //--------------------------

	public void onEventBackgroundThread(BrowserReadyEvent event)
	{
		
	}
	
	/**
	 * The pull-data manager is marked ready once this event arrives.
	 */
	public void onEventMainThread(BrowserStateEvent event)
	{
		PullDataManager.getInstance().setReady(true);
	}
	
	/**
	 * In debug builds hidden parts and all logging are switched off; then the channel header is
	 * cleared, AppExitEvent is broadcast, the exit is counted, checkUpdates runs and the activity
	 * finishes, after which onDestroy runs reportLaunch.
	 */
	public void onEventMainThread(ExitAppEvent event)
	{
		if(Log.isDebugEnabled()){
			AppConstants.sShowHideParts=false;
			Logger.remoteEnabled=false;
			Logger.setLogEnabled(false);
		}
		
		QihooApplication.getInstance().clearChannelHeader();
		QEventBus.getEventBus().post(new AppExitEvent());
		UrlCount.functionCount(UrlCount.FunctionCount.ExitApp);
		checkUpdates();	
		finish();
	}

	/**
	 * Writes push_app_first_or_open as first_install while first setup is still pending, otherwise
	 * open; since the setup flag is then cleared, later runs write open.
	 */
	private void reportLaunch() {
		DownloadManager.getInstance().saveAll();
		//--------------------------
		String firstInstall = "open";//设置默认为open
        // Read before the version is saved and the flag cleared, which end the first setup.
        if(AppSettings.needsFirstSetup()) {
			firstInstall = "first_install";
        }
		AppSettings.saveVersionCode();
		AppSettings.setFirstSetupOpen(false);
        PrefsUtil.putString("push_app_first_or_open",
        		firstInstall);
	}
	
	private  void dispatchIntent(Intent intent, boolean isNewIntent)
	{
		if(null != intent)
			IntentDispatcher.getInstance().dispatch(intent, this, isNewIntent);
	}
	
	/**
	 * Returns true only when both views exist and the drawer was open, after starting its close;
	 * exceptions are logged and reported as false.
	 */
	public boolean closeDrawerIfOpen(boolean anim)
	{
		try
		{
			if(null != drawerLayout && null != slidingDrawer && 
					drawerLayout.isDrawerOpen(slidingDrawer)){
				drawerLayout.closeDrawer(slidingDrawer, anim);
				return true;
			}
		}
		catch(Exception e)
		{
			Logger.logException(e);
		}

		return false;
	}

	/**
	 * Closes an open drawer or opens a closed one with default animation; exceptions are logged
	 * and swallowed.
	 */
	@TargetApi(14)
	public void onEventMainThread(ToggleDrawerEvent item)
	{
		try
		{
			if(null != drawerLayout && null != slidingDrawer)
			{
				if( drawerLayout.isDrawerOpen(slidingDrawer)){
					drawerLayout.closeDrawer(slidingDrawer);
				}else{
					drawerLayout.openDrawer(slidingDrawer);
				}
			}
		}
		catch(Exception e)
		{
			Logger.logException(e);
		}

	}

	public void onEventMainThread(FragmentTab item)
	{
		// The preload field of the tab is passed as addToBackStack.
		showFragment(item.fragmentClass, item.preload);
	}

	public void onEventMainThread(ClearNewDownloadFlagEvent item)
	{
		BrowserHelper.clearNewFlag(this);
	}
	
	public void onEventMainThread(BackPressEvent item)
	{
		// Lets bus senders trigger the same drawer-first back handling as the hardware key.
		onBackPressed();
	}
	
	public void onEventMainThread(IdleTaskEvent item)
	{
		pendingRunnables.add(item.runnable);
	}

	/**
	 * Every value except -1 starts ShrpxInitTask when webview is enabled and the proxy is not
	 * started. Then -1 and 1 clear the loading state and 0 sets it, both only when load status is
	 * enabled and the proxy is started; for example progress 50 only does the proxy check.
	 */
	@Override
	public void onProgress(int newProgress) 
    {
		PageLoadStatus loadStatus = PageLoadStatus.getInstance(this);
		
        if (WebviewUtil.isEnabled(this) && (-1 != newProgress)){
        	if(!ProxyController.getInstance(this).isStarted()){
        		new ShrpxInitTask(this).runTask(new Void[0]);
        	}
        }
        
        switch (newProgress) 
        {
			case -1:
			case 1:
				if(loadStatus.isEnabled() && ProxyController.getInstance(this).isStarted())
				{
					loadStatus.setLoading(false);
				}
				break;
                
			case 0:
				if(loadStatus.isEnabled() && ProxyController.getInstance(this).isStarted())
				{
					loadStatus.setLoading(true);
				}
				break;				

			default:
				break;
		}
	}
	
	public void onEventMainThread(ActivityResult item)
	{
		if(null == item)
			return;
		
		int requestCode = item.requestCode;
		Intent data = item.data;

		// Request codes 3 and 4 with non-null data go to the pull-data manager's first and second
		// result handlers; other codes and null data are ignored.
		switch (requestCode) 
        {
		case 3:
			if(null != data)
				PullDataManager.getInstance().handleResult(this, data);
			break;
			
		case 4:
			if(null != data)
				PullDataManager.getInstance().handleSecondResult(this, data);
			break;
				
		default:
			break;
		}
	}
	
	private View overlayView;

	/**
	 * Only shows a short toast; no theme is changed here.
	 */
	public void onEventMainThread(NightModeEvent item)
	{
        Toast.makeText(this, "木有夜间模式=.=!", Toast.LENGTH_SHORT).show();
	}

	public void onEventMainThread(RecordSourceEvent check)
	{
		if(null != check)
			recordSource(check.intent);
	}

	/**
	 * Only runs while the channel is empty. A null intent gives user; otherwise the from extra is
	 * used, and when that is empty the source is other if the intent carries a data string, a url
	 * extra or a query extra, else user. For example, an intent with no data and no extras gives
	 * user, while one with only a url extra gives other.
	 */
	private void recordSource(Intent intent)
	{
		if(QihooApplication.getInstance().getHandler().isChannelEmpty())
		{
	        String source = "user";
	        if(null != intent)
	        {
	            source = intent.getStringExtra("from");
	            if(TextUtils.isEmpty(source))
	            {
	                source = getCallingPackage();
	            	if(TextUtils.isEmpty(intent.getDataString()) && TextUtils.isEmpty(intent.getStringExtra("url")) && TextUtils.isEmpty(intent.getStringExtra("query")))
	            	{
	            		source = "user";
	            	}
	            	else 
					{
						source = "other";
					}
	            }
	        }
	        QihooApplication.getInstance().getHandler().scheduleBootCount(source);
		}
	}
}
