/*
 * Turns event-bus events into navigation for one BaseActivity. The constructor registers on the
 * default bus and the BrowserActivity bus, and an ActivityNotifyEvent unregisters from both and
 * drops the activity. Search requests post sticky parameters and then show SearchFloatFragment,
 * while browser requests show BrowserFragment. Home and main-content events clear the fragment
 * back stack before showing HomePageFragment and consume the sticky NavAction.
 */
package com.qihoo.haosou.minimal.receivers;

import android.support.v4.app.FragmentManager;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.activity.ActivityNotifyEvent;
import com.qihoo.haosou.minimal.activity.BaseActivity;
import com.qihoo.haosou.minimal.activity.BrowserActivity;
import com.qihoo.haosou.minimal.activity.SpeechActivity;
import com.qihoo.haosou.minimal.data.ShowHomeFragmentEvent;
import com.qihoo.haosou.minimal.data.FragmentTab;
import com.qihoo.haosou.minimal.data.ShowBrowserFragmentEvent;
import com.qihoo.haosou.minimal.data.NavAction;
import com.qihoo.haosou.minimal.data.SearchEngine;
import com.qihoo.haosou.minimal.data.SearchTabInfo;
import com.qihoo.haosou.minimal.data.ExitAppEvent;
import com.qihoo.haosou.minimal.data.VoiceSearchEvent;
import com.qihoo.haosou.minimal.data.ShowMainContentEvent;
import com.qihoo.haosou.minimal.fragment.BrowserFragment;
import com.qihoo.haosou.minimal.fragment.HomePageFragment;
import com.qihoo.haosou.minimal.fragment.SearchFloatFragment;
import com.qihoo.haosou.minimal.fragment.SearchViewParams;
import com.qihoo.haosou.minimal.util.ActivityStarter;
import com.qihoo.haosou.minimal.view.searchview.SearchType;

public class SearchEventHandler {
	/**
	 * Used by the voice search and home handlers; it is null after an ActivityNotifyEvent.
	 */
	private BaseActivity activity = null;

	public SearchEventHandler(BaseActivity activity){
		this.activity = activity;
		
		// 事件响应
		QEventBus.getEventBus().register(this);

		QEventBus.getEventBus(BrowserActivity.class.getName()).register(this);
	}
	
	/**
	 * Any ActivityNotifyEvent detaches this handler, whatever it carries.
	 */
	public void onEventMainThread(ActivityNotifyEvent event) {
		activity = null;
		
		// 事件响应
		QEventBus.getEventBus().unregister(this);
	
		QEventBus.getEventBus(BrowserActivity.class.getName()).unregister(this);

	}
	
	public void onEventMainThread(SearchTabInfo tabInfo){
		// The tab type is an ordinal converted back through SearchType.fromOrdinal; the parameters
		// are posted sticky before the FragmentTab, so they stay on the bus after this post
		// returns.
		QEventBus.getEventBus().postSticky(
				new SearchViewParams(tabInfo.text, SearchType.fromOrdinal(tabInfo.type), tabInfo.source, tabInfo.extra));

		// 显示搜索视图
		QEventBus.getEventBus().post(
				new FragmentTab(SearchFloatFragment.class, true));
	}
	
	/**
	 * The voice search source is passed to SpeechActivity as the src extra.
	 */
	public void onEventMainThread(VoiceSearchEvent titleHolder){
		// 打开语音搜
		new ActivityStarter(activity).setTarget(SpeechActivity.class)
				.putExtra("src", titleHolder.src).start();
	}

	public void onEventMainThread(ShowBrowserFragmentEvent loginItem) {
		QEventBus.getEventBus().post(new FragmentTab(BrowserFragment.class, true));
	}
	
	public void onEventMainThread(ShowHomeFragmentEvent item){
		// The stale navigation target is dropped so a later ShowMainContentEvent falls back to the home
		// page.
		QEventBus.getEventBus().removeStickyEvent(NavAction.class);
		// A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry immediately,
		// before the home fragment tab is posted.
		activity.getSupportFragmentManager().popBackStackImmediate(null,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
		QEventBus.getEventBus().post(new FragmentTab(HomePageFragment.class, false));
	}
	
	public void onEventMainThread(ShowMainContentEvent item){
		NavAction action = QEventBus.getEventBus().getStickyEvent(NavAction.class);
		// The SearchEngine sticky is only read and never removed, so it keeps affecting later
		// events.
		SearchEngine engine = QEventBus.getEventBus().getStickyEvent(SearchEngine.class);
		// The NavAction is read and then removed, so it is used for one ShowMainContentEvent only.
		QEventBus.getEventBus().removeStickyEvent(NavAction.class);
		
		// Home is used when there is no target, the target is HOME, or the engine is HAOSOU;
		// otherwise the current secondary page stays and only ExitAppEvent is posted.
		if (action == null || action == NavAction.HOME
				|| (engine != null && engine == SearchEngine.HAOSOU)) {
			// 中间部分内容为主页
			activity.getSupportFragmentManager().popBackStackImmediate(null,
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			QEventBus.getEventBus().post(new FragmentTab(HomePageFragment.class, false));
		} else {
			// 中间部分内容为二级界面
			QEventBus.getEventBus().post(new ExitAppEvent());
		}
	}
}
