/*
 * A search and browsing screen: it turns queries and URLs arriving as bus events into page loads,
 * shows the current web page and its full-screen video, and manages the menu popup and tab list.
 * While attached to a window it listens on the default bus and on the activity and fragment buses,
 * and on attach it replays the pending search and page-switch sticky events. Search events are
 * handled only after a ConfigReadyEvent sticky exists, and each is removed once consumed. All page
 * loading, back and forward navigation go through the shared WebviewManager, while contentLayout
 * shows one page instance at a time.
 */
package com.qihoo.haosou.minimal.view.searchview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.minimal.PerformanceTest;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.data.ShowHomeFragmentEvent;
import com.qihoo.haosou.minimal.data.GoHomeEvent;
import com.qihoo.haosou.minimal.data.BarsVisibilityEvent;
import com.qihoo.haosou.minimal.data.SharePageEvent;
import com.qihoo.haosou.minimal.data.HotWordItem;
import com.qihoo.haosou.minimal.data.TabsClosedHomeEvent;
import com.qihoo.haosou.minimal.data.SetQueryEvent;
import com.qihoo.haosou.minimal.data.ShowTabListEvent;
import com.qihoo.haosou.minimal.data.GoForwardEvent;
import com.qihoo.haosou.minimal.data.AddFavoriteEvent;
import com.qihoo.haosou.minimal.data.SearchParams;
import com.qihoo.haosou.minimal.data.SearchRequest;
import com.qihoo.haosou.minimal.data.ShowWebMenuEvent;
import com.qihoo.haosou.minimal.data.ShowMainContentEvent;
import com.qihoo.haosou.minimal.data.WebviewHolder;
import com.qihoo.haosou.minimal.data.ViewVisibility;
import com.qihoo.haosou.minimal.data.WebPageState;
import com.qihoo.haosou.minimal.data.WebViewUrl;
import com.qihoo.haosou.minimal.data.WebViewTarget;
import com.qihoo.haosou.minimal.activity.ActivityNotifyEvent;
import com.qihoo.haosou.minimal.activity.ActivityStatusEvent;
import com.qihoo.haosou.minimal.activity.BrowserActivity;
import com.qihoo.haosou.minimal.bean.MsoConfig;
import com.qihoo.haosou.minimal.db.DBFrontendManager;
import com.qihoo.haosou.minimal.db.DBFrontendObserver;
import com.qihoo.haosou.minimal.fragment.ResumeEvent;
import com.qihoo.haosou.minimal.fragment.BrowserFragment;
import com.qihoo.haosou.minimal.fragment.HiddenChangedEvent;
import com.qihoo.haosou.minimal.ConfigReadyEvent;
import com.qihoo.haosou.minimal.settings.SearchUrls;
import com.qihoo.haosou.minimal.util.DownloadUtil;
import com.qihoo.haosou.minimal.view.GetTouchEventFrameLayout;
import com.qihoo.haosou.minimal.view.navgation.MenuBar;
import com.qihoo.haosou.minimal.view.navgation.WebMenuPopupLayout;
import com.qihoo.haosou.minimal.view.tabsview.TabsView;
import com.qihoo.haosou.minimal.view.webview.BrowserWebView;
import com.qihoo.haosou.minimal.view.webview.ChannelJsProxy;
import com.qihoo.haosou.minimal.view.webview.InjectJsType;
import com.qihoo.haosou.minimal.view.webview.FullscreenController;
import com.qihoo.haosou.minimal.view.webview.VideoChromeClient;
import com.qihoo.haosou.msearchpublic.util.FunctionTracer;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.util.regex.Pattern;

public class SearchBrowserView extends RelativeLayout {

    private static long sLastTime = 0L;
 
    /**
     * Host for a page's full-screen video view; while it is visible, the ordinary layout is hidden
     * and new loads first close any custom video view.
     */
    GetTouchEventFrameLayout videoLayout;
   
    WebMenuPopupLayout webMenuPopup;
    private TabsView tabsView;
    /**
     * Holds the page instance that is currently shown; switchWebInstance keeps it to at most one
     * child.
     */
    private GetTouchEventFrameLayout contentLayout;
    private View overlayView;
    /**
     * Token from DBFrontendManager that is passed with every addFavorite call; it is requested
     * together with frontendObserver and only while that observer is null.
     */
    int observerToken;
    private DBFrontendObserver frontendObserver;

    /**
     * Created in initView and registered only while the view is attached; it reports before being
     * reset or before going home.
     */
    private UrlReportCollector searchStateManager;

    /**
     * Inflated lazily on first use; a ViewStub can be inflated only once, so the inflated view is
     * kept in the matching field and the stub is not touched again.
     */
    private ViewStub webMenuPopupStub;
    private ViewStub tabsViewStub;

    private Pattern haosouUrlPattern = Pattern.compile("\\S+(haosou|so)\\.com\\S*");

    /**
     * 进入和退出全屏
     */
    FullscreenController fullscreenHelper = null;
    
    public SearchBrowserView(Context context) {
        super(context);
        // Each constructor ends in initView, so every field set there is non-null once
        // construction finishes.
        initView(context);
    }

    public SearchBrowserView(Context context, AttributeSet attrs) {
    	 super(context, attrs);
        initView(context);
    }

    public SearchBrowserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
       
        // The default bus is registered with registerSticky, and the search events are also posted
        // on it, so reposts from the SearchRequest handler reach this view.
        QEventBus.getEventBus().registerSticky(this);
        QEventBus.getEventBus(BrowserActivity.class.getName()).register(this);
        QEventBus.getEventBus(BrowserFragment.class.getName()).register(this);
        
        // 手动获取上次的EventBus
        onEventMainThread(QEventBus.getEventBus().getStickyEvent(SearchParams.class));
        onEventMainThread(QEventBus.getEventBus().getStickyEvent(SearchRequest.class));
        onEventMainThread(QEventBus.getEventBus().getStickyEvent(WebviewHolder.class));
        
        // Registered after the replays above, so loads started by the replays happen before the
        // collector is registered.
        searchStateManager.register();

    }

    @Override
    protected void onDetachedFromWindow() {
        // Mirrors onAttachedToWindow so a detached view gets no further events and the collector
        // stops before the view leaves the window.
        QEventBus.getEventBus().unregister(this);
        QEventBus.getEventBus(BrowserActivity.class.getName()).unregister(this);
        QEventBus.getEventBus(BrowserFragment.class.getName()).unregister(this);
        searchStateManager.unregister();
        super.onDetachedFromWindow();
       
    }
    
    public void onEventMainThread(ActivityNotifyEvent event) {
    	// Tears down all pages: the shown instance is removed from the layout and the manager
    	// drops every instance.
    	contentLayout.removeAllViews();
    	WebviewManager.getInstance().clearAll();
    	
    	// report comes before reset so the data collected so far is sent before it is cleared.
    	searchStateManager.report();
    	searchStateManager.reset();
    	
    	
    	// Clearing the observer makes the next favorite request a fresh token and register a new
    	// observer.
    	if(frontendObserver != null) {
       	 DBFrontendManager.getInstance().removeObserver(frontendObserver);
       	 frontendObserver = null;
    	}
    }
    
    /**  
     * 描述: 主要完成对头部View的事件绑定工作
     */
    private void initView(Context context) {
    	
    	// Black backdrop behind the content, which also sits behind the landscape video layout.
    	setBackgroundColor(Color.parseColor("#000000"));


        inflate(context, R.layout.search_browser_view, this);
        
       
		// The views below are found once here and used directly by the handlers without null
		// checks, which relies on the layout containing each of these ids.
		videoLayout = (GetTouchEventFrameLayout)findViewById(R.id.videoLayout);
        
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		
		nonVideoLayout = findViewById(R.id.nonVideoLayout);
        
		contentLayout = (GetTouchEventFrameLayout)findViewById(R.id.content_layout);
		
		menuBar = (MenuBar)findViewById(R.id.menu_bar);
		searchResultBar = (BrowserSearchViewResult)findViewById(R.id.search_result_bar);
        
		webMenuPopupStub = (ViewStub)findViewById(R.id.stub_web_menu_popup);
		tabsViewStub = (ViewStub)findViewById(R.id.stub_tabsview);
		
		// TitleClickListener receives this view, so clicks on the title bar are handled with
		// access to this view.
		searchResultBar.getTitleView().setOnClickListener(new TitleClickListener(this));
		
		setFadingEdgeLength(0);
		
		// Asks for focus right after building the layout so this view can receive key input.
		requestFocus();
		
		searchStateManager = new UrlReportCollector();
        
        PerformanceTest.getInstance().setResultView(searchResultBar.getTitleView());
                
    }

    private View nonVideoLayout;
    private MenuBar menuBar;
    BrowserSearchViewResult searchResultBar;
    
    
    public String getQuery() {
        // The query is whatever the result bar currently shows, not necessarily what was last
        // loaded.
        return searchResultBar.getText();
    }

    public void setQuery(String query) {
        // A null query leaves the current text unchanged; use an empty string to clear it, as
        // clearQuery does.
        if (query != null)
        	searchResultBar.setText(query);
    }

    /*
     * 按搜索词构建搜索地址并加载
     */
    public void loadQuery(String query, String source, SearchType type,
    		OpenMode openMode, OpenTarget openPosition) {
        // The search URL is built from the query, the search type and the source tag; the
        // resulting launch parameters keep the type so loadUrl can set the matching hint.
        String loadingUrl = SearchUrls.buildSearchUrl(query, type, source);
        loadUrl(new SearchLaunchParams(loadingUrl, type, openMode, openPosition));
    }
    

    /**
     * Central load path: it adjusts the hint, may append user info to the URL, closes any open
     * video or tab list, hands the parameters to WebviewManager and resets the navigation and
     * refresh state.
     */
    public void loadUrl(SearchLaunchParams params) {
    	
    	if (params == null) {
    		Logger.logWarningWithTag("searchBrowserView -> loadUrl", "err: urlParam is null");
        	return;
		}
        
        String url = params.keyword;
        	
            // A null type or Others clears the hint; any other type shows its label-derived title
            // as the hint.
            if (params.type != null && params.type != SearchType.Others) {
                searchResultBar.setHint(DownloadUtil.getSearchTitle(params.type.getLabel()));
            } else {
            	    searchResultBar.setHint("");
            }
            
            
            
            // User info is added only to URLs that match the pattern and do not already carry
            // "&userid=", so a URL that already has the parameter is not given it again.
            if (!TextUtils.isEmpty(url) && haosouUrlPattern.matcher(url).matches() &&
    				!url.contains("&userid=")) {
    			MsoConfig msoConfig = QihooApplication.getInstance().getMsoConfig();
    			if (null != msoConfig) {
    				MsoConfig.InjectJs indectJs = msoConfig.getIndectjs();
    				
    				if (null != indectJs) {
    					// Beyond the pattern, the injection config's white list must accept the
    					// URL; without a config or its InjectJs section nothing is appended.
    					if (indectJs.UrlIsInWhiteList(url)) {
    						if (url.contains("?")) {
    							url += UrlCount.getUserInfoParam(QihooApplication.getInstance());
    						} else {
    							url += "?"
    									+ UrlCount.getUserInfoParam(QihooApplication.getInstance());
    						}
    					}
    				}
    			}
    		}

        // A new load always leaves the tab list, so it is hidden even when the load came from
        // elsewhere.
        if (tabsView != null)
        	tabsView.setVisibility(View.GONE);

        
        // While video is full screen, the current page's custom view is hidden before navigating;
        // the onHideCustomView call is made only when a custom view is actually showing.
        if (videoLayout.getVisibility() == View.VISIBLE) {
        	if (WebviewManager.getInstance().getCurrent()!= null) {
				final VideoChromeClient client = WebviewManager.getInstance().getCurrent().getVideoEnabledWebChromeClient();
				if (null != client && client.isCustomViewShowing()) {
					client.onHideCustomView();
				}
			}
        	
		}
        // The possibly extended URL is written back into params, so the manager loads the URL with
        // any user info attached.
        params.keyword = url;

       WebviewManager.getInstance().loadUrl(getContext(), params);
      
        // A fresh load has no forward history, so the forward button is disabled before the
        // navigation state is refreshed.
        menuBar.setNavNextEnable(false);
       

        menuBar.refreshNavState();
        
        searchResultBar.setRefrshView(false);
        
	    
    }
    
    
    /**
     * Search events that arrived before configuration was ready stayed sticky; once it is ready
     * they are replayed here in the same order as on attach.
     */
    public void onEventMainThread(ConfigReadyEvent event) {
    	onEventMainThread(QEventBus.getEventBus().getStickyEvent(SearchParams.class));
        onEventMainThread(QEventBus.getEventBus().getStickyEvent(SearchRequest.class));

    }
    public void onEventMainThread(SearchRequest request) {
        // Requests without a URL, or arriving before configuration is ready, are left untouched
        // and stay sticky for a later replay.
        if (request != null && request.url != null
            && QEventBus.getEventBus().getStickyEvent(ConfigReadyEvent.class) != null) { // 包含有需要的Config对象
            // A network URL loads directly; anything else is treated as typed text and reposted as
            // a web-page search with a fixed source tag, so it goes through the SearchParams
            // handler.
            if (URLUtil.isNetworkUrl(request.url)) {
                loadUrl(new SearchLaunchParams(request.url, request.openMode, request.openPosition));
            } else {
                QEventBus.getEventBus().post(new SearchParams(request.url, "msearch_sapp_index_input", SearchType.WebPage.ordinal(), request.openMode, request.openPosition));
            }
            // Removed after handling so a later attach or config event does not load the same
            // request twice.
            QEventBus.getEventBus().removeStickyEvent(SearchRequest.class);
        }
    }

    public void onEventMainThread(SearchParams searchParams) {
    	 if (searchParams != null
                 && QEventBus.getEventBus().getStickyEvent(ConfigReadyEvent.class) != null) {
         	
             String query = null;

             // An empty or null query still loads, building a search URL from it without touching
             // the search box.
             if (TextUtils.isEmpty(searchParams.query)) {
                 loadQuery(searchParams.query, searchParams.source, SearchType.fromOrdinal(searchParams.type), searchParams.openMode, searchParams.openPosition);
             } else {
                 query = searchParams.query.trim();
                 if (SearchUrls.isQihooTestUrl(query)) {
                     loadUrl(new SearchLaunchParams(query.replace("qihoo_test://", ""), searchParams.openMode, searchParams.openPosition));
                 } else if (!query.contains(" ") && URLUtil.isNetworkUrl(query)) { // 有空格就不要url load出来
                     loadUrl(new SearchLaunchParams(query, SearchType.fromOrdinal(searchParams.type), searchParams.openMode, searchParams.openPosition));
                 } else {
                     // Only this branch writes the query into the search box before loading; URL
                     // loads leave the box to the page events.
                     setQuery(query);
                     loadQuery(query, searchParams.source, SearchType.fromOrdinal(searchParams.type), searchParams.openMode, searchParams.openPosition);
                 }
             }
             QEventBus.getEventBus().removeStickyEvent(SearchParams.class);
         }
	}
 
    public void onEventMainThread(GoHomeEvent item) {
        // When the menu popup is open, the event only closes it; home is shown only when nothing
        // was dismissed.
        if (!dismissMenuPopup()) {
            clearQuery();
            // Collected URL data is reported on leaving for home, but not reset here; reset
            // happens only in the ActivityNotifyEvent handler.
            searchStateManager.report();
            QEventBus.getEventBus().post(new ShowHomeFragmentEvent());
        }
    }

    public void onEventMainThread(TabsClosedHomeEvent item) {
        if (!dismissMenuPopup()) {
                clearQuery();
                searchStateManager.report();
                QEventBus.getEventBus().post(new ShowMainContentEvent());
        }
    }
    public void onEventMainThread(HotWordItem item) {
        if (!dismissMenuPopup()) {
        	// Back handling: first closes a visible tab list and shows the current page again;
        	// otherwise navigates back in history, and when there is no history it falls through
        	// to the same handling as TabsClosedHomeEvent.
        	if (tabsView != null && tabsView.hideIfVisible() 
        			&& WebviewManager.getInstance().getCurrent() != null) {
        		setQuery(WebviewManager.getInstance().getCurrent().getQuery());
        		switchWebInstance(WebviewManager.getInstance().getCurrent());
        	} else {
        		if (!WebviewManager.getInstance().handleBack()) {
                    onEventMainThread(new TabsClosedHomeEvent());
        		} 
                
                
        	}
        }
        
    }

    // 清空搜索框内容
    private void clearQuery() {
        setQuery("");
    }

    public void onEventMainThread(SharePageEvent item) {
        // Sharing is not offered; the event only shows a short toast.
        Toast.makeText(getContext(), "没有分享了 =.= !!!", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Favorites the current page using the web view's title, its current URL and its original URL;
     * nothing happens without a current instance or web view.
     */
    public void onEventMainThread(AddFavoriteEvent item) {
    	BrowserWebView webView = null;
		WebviewInstance webViewInstance = WebviewManager.getInstance().getCurrent();
		if (null != webViewInstance) {
			webView = webViewInstance.getBrowserWebView();
			if (null != webView) {
				String title = webView.getTitle();
				String url = webView.getUrl();
				String sourceUrl = webView.getOriginalUrl();
				
				// The observer and its token are created on first favorite and reused; the
				// observer is removed and cleared again in onEventMainThread(ActivityNotifyEvent).
				if (null == frontendObserver) {
					observerToken = DBFrontendManager.getInstance().requestToken();
					frontendObserver = new FavoriteObserver(this);
					DBFrontendManager.getInstance().addObserver(frontendObserver);
				}
				DBFrontendManager.getInstance().addFavorite(observerToken, url, title, sourceUrl);
			}
		}
    }

    public void onEventMainThread(WebViewTarget target) {
    	// Forward is disabled on a new target, and the search box shows the query extracted from
    	// the target URL.
    	if (target != null && target.url != null) {
    		menuBar.setNavNextEnable(false);
	        setQuery(SearchType.extractQuery(target.url));
    	}
    }

    public void onEventMainThread(WebViewUrl webViewUrl) {
    	if (webViewUrl != null && webViewUrl.url == null) {
    	}
    }

    public void onEventMainThread(WebPageState webPageState) {
    	if (webPageState != null && webPageState.webview != null) {
			// The channel proxy is given the search type detected from each loaded URL, and the
			// channel type script is injected again for every page that is not a blank URL.
			ChannelJsProxy.setSearchType(SearchType.detect(webPageState.url));
		    if (!SearchUrls.isBlankUrl(webPageState.url))
		    {
		        InjectJsType.reInjectChannelType(webPageState.webview);
		    }    
    	}
    }

    @SuppressLint("NewApi")
    public void onEventMainThread(ViewVisibility visibility) {
    	
    	if (visibility != null && visibility.view != null) {
    		// This cast and the FrameLayout cast below require the view's context to be an
    		// Activity and the shown video view to be a FrameLayout; otherwise a
    		// ClassCastException is thrown.
    		Activity context = (Activity)getContext();
    		if (visibility.show) {
    			nonVideoLayout.setVisibility(View.INVISIBLE);
    			// The video view goes in at index 0 so it sits beneath any other children of the
    			// video layout.
    			videoLayout.addView(visibility.view,0);
    			((FrameLayout)visibility.view).getFocusedChild();
    			videoLayout.setVisibility(View.VISIBLE);
       		    // Showing video forces landscape, hides the status bar and keeps the screen on;
       		    // the else branch clears exactly these two flags and returns to portrait.
       		    context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
       		    WindowManager.LayoutParams attrs = context.getWindow().getAttributes(); 
       		    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; 
       		    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;  
       		    context.getWindow().setAttributes(attrs);
       		 	
       		    // interface to full screen
       		    if (Build.VERSION.SDK_INT >= 14) {
				    // On API 14 and later the system bars are additionally dimmed, and restored
				    // with SYSTEM_UI_FLAG_VISIBLE when the video closes.
				    context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
				}
       		    
        		// The runnable is posted instead of run directly, so it runs on a later
        		// message-loop pass, after the layout changes above.
        		new Handler().post(new FullscreenRunnable(this));
    		} else {
                // fullscreenHelper is only read in this class, so the null check is needed before
                // leaving full screen.
                if (fullscreenHelper != null)
                	fullscreenHelper.exitFullscreen();

    			videoLayout.setVisibility(View.INVISIBLE);
    			videoLayout.removeView(visibility.view);
    			// Nulls the event's reference to the removed video view.
    			visibility.view = null;
    			nonVideoLayout.setVisibility(View.VISIBLE);
    			context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        		WindowManager.LayoutParams attrs = context.getWindow().getAttributes(); 
    			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN; 
        		attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON; 
        		context.getWindow().setAttributes(attrs);
        		if (Build.VERSION.SDK_INT >= 14) {
    				context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    			}
    		}
    	}
    }

    /*
     * 控制 searchResultBar | menuBar 的显隐
     */
	public void onEventMainThread(BarsVisibilityEvent enabledFlag) {
		if (null != enabledFlag) {
			if (enabledFlag.enabled) {
				searchResultBar.setVisibility(View.VISIBLE);
				menuBar.setVisibility(View.VISIBLE);
			} else {
				// GONE rather than INVISIBLE, so the bars give their space to the page.
				searchResultBar.setVisibility(View.GONE);
				menuBar.setVisibility(View.GONE);
			}
		}
	}
	
	public void onEventMainThread(GoForwardEvent event) {
		
		// As with the other navigation events, an open menu popup absorbs the first press.
		if (!dismissMenuPopup()) {
			WebviewManager.getInstance().goForward();
	    }
	}

    public void onEventMainThread(ShowWebMenuEvent event) {
    	// The first event inflates the popup from its stub and shows it; later events toggle it
    	// between shown and dismissed.
    	if (webMenuPopup == null) {
    		webMenuPopup = (WebMenuPopupLayout)webMenuPopupStub.inflate();
    		webMenuPopup.attach(webMenuPopup);
    		webMenuPopup.show();
    		
    	} else {
    		if (webMenuPopup.getVisibility() == View.VISIBLE) {
    			webMenuPopup.dismiss();
    		} else {
    			webMenuPopup.show();
    		}
    	}
   }


    public void onEventMainThread(ShowTabListEvent event) {
    	if (!dismissMenuPopup()) {

	        // The tab list is inflated from its stub on first request and refreshed every time it
	        // is shown.
	        if (tabsView == null)
	        	tabsView = (TabsView)tabsViewStub.inflate();
	        tabsView.refresh();

	        // Removed so that a sticky tab list request is not acted on again.
	        QEventBus.getEventBus().removeStickyEvent(ShowTabListEvent.class);
	        
    	}
    }
    
    public void onEventMainThread(ActivityStatusEvent statusEvent) {
    	
    }
    
    public void onEventMainThread(WebviewHolder holder) {
    	if (holder != null && holder.instance != null) {
	    	// The visit time is stamped before switching, so the instance being shown counts as
	    	// the most recently visited.
	    	holder.instance.setLastVisitTime(System.currentTimeMillis());
	    	switchWebInstance(holder.instance);
	    	
	    	QEventBus.getEventBus().removeStickyEvent(WebviewHolder.class);
    	
    	}
    }
    /**
     * Shows the given instance as the only child of contentLayout, detaching it from any previous
     * parent first, since a view with a parent cannot be added again.
     */
    private void switchWebInstance(WebviewInstance instance) {
    	FunctionTracer tracer = FunctionTracer.getInstance();
    	try {
	    	// This early return still runs tracer.end in the finally block, as does every other
	    	// return below.
	    	if (null == contentLayout) {
				return;
			}
	        
	        FunctionTracer.getInstance();
			
	        int childCount = contentLayout.getChildCount();
	        
	        // Asserts the invariant that at most one page is ever shown; a count above one
	        // triggers the assertion.
	        Logger.assertCondition(childCount > 1 ? false : true, QihooApplication.getInstance().getApplicationContext());
	        
	        
	        if (childCount == 0) {
	        	Logger.logInfoWithTag("FunctionTracer", "switchWebInstance, childCount==0, addView");
	           
	            ViewParent parent = instance.getParent();
				if (null != parent && parent instanceof ViewGroup) {
					ViewGroup group = (ViewGroup)parent;
					group.removeView(instance);
				}
	            
	            setQuery(instance.getQuery());
	            contentLayout.addView(instance);

				return;
			} else {
				View view = contentLayout.getChildAt(0);
				// Switching to the page already shown does nothing, not even a query update.
				if (view == instance)
				{
					return;
				} else {
					Logger.logInfoWithTag("FunctionTracer", "switchWebInstance, childCount!=0, removeOldView, addView");
					// The old page is only removed from the layout, not destroyed, so
					// WebviewManager can show it again later.
					contentLayout.removeView(view);
					
					ViewParent parent = instance.getParent();
					if (null != parent && parent instanceof ViewGroup) {
						ViewGroup group = (ViewGroup)parent;
						group.removeView(instance);
					}
					// The search box always follows the shown page, in both the empty and the
					// replace branches.
					setQuery(instance.getQuery());
					contentLayout.addView(instance);
				}
			}
    	} finally {
			tracer.end();
		}
	}

	public void onEventMainThread(HiddenChangedEvent event) {
		// hidden 为 true 时隐藏 overlayView
		if (event != null && event.hidden && overlayView != null) {
			overlayView.setVisibility(View.GONE);
		}
	}
	
    public void onEventMainThread(ResumeEvent event) {
    }
	// 关闭可见且不在动画中的 webMenuPopup，关闭时返回 true
	private boolean dismissMenuPopup() {
		boolean ret = false;
		// A popup that is still animating is not counted as open, so the caller goes on to handle
		// the event as if no popup were open.
		if (webMenuPopup != null && webMenuPopup.getVisibility() == View.VISIBLE  && !webMenuPopup.getIsAnimtion()) {
			webMenuPopup.dismiss();
			ret = true;
		}
		
		return ret;
	}
	
	public void onEventMainThread(SetQueryEvent labelHolder) {
		// A null label is passed on to setQuery, which ignores it and keeps the current text.
		if (labelHolder != null) {
			setQuery(labelHolder.label);
		}
	}
	
}
