/*
 * Drives the floating search screen: an edit box above a suggestion tab and a favourites tab.
 * onCreateView builds the views, requests the hint word through Volley and applies any pending
 * SearchViewParams from the event bus. submitSearch and the SearchController methods lead to
 * setKeyValue, which validates the query; doSearch then posts a ShowBrowserFragmentEvent and the
 * search itself as bus events. ThemeChangeEvent restyles the views still held. onDestroyView
 * clears three view fields, so several handlers check them for null.
 */
package com.qihoo.haosou.minimal.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.qihoo.haosou._public.event.ThemeChangeEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.core.util.DensityUtils;
import com.qihoo.haosou.minimal.PerformanceTest;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.callbacks.SearchController;
import com.qihoo.haosou.minimal.adapter.FavoriteAdapter;
import com.qihoo.haosou.minimal.data.ShowBrowserFragmentEvent;
import com.qihoo.haosou.minimal.data.SearchParams;
import com.qihoo.haosou.minimal.data.SearchRequest;
import com.qihoo.haosou.minimal.db.DBFrontendManager;
import com.qihoo.haosou.minimal.db.DBFrontendObserver;
import com.qihoo.haosou.minimal.json.SearchHintJson;
import com.qihoo.haosou.minimal.settings.SearchUrls;
import com.qihoo.haosou.minimal.util.DownloadUtil;
import com.qihoo.haosou.minimal.util.SearchPerfTracker;
import com.qihoo.haosou.minimal.util.SkinUtil;
import com.qihoo.haosou.minimal.view.searchview.BrowserSearchViewEdit;
import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.OpenTarget;
import com.qihoo.haosou.minimal.view.searchview.SearchType;
import com.qihoo.haosou.minimal.view.sugess.FloatSearchSuggestView;
import com.qihoo.haosou.minimal.view.sugess.adapter.SuggestionAdapter;
import com.qihoo.haosou.msearchpublic.util.Logger;

public class SearchFloatFragment extends BaseFragment implements SearchController {
	private View rootView;
	FloatSearchSuggestView suggestLabelView;
	RelativeLayout floatSearchButton;
	FrameLayout favouriteLayout;
	private TextView suggestButton;
	private TextView favorButton;
	/**
	 * Token from DBFrontendManager.requestToken, given both to the favourites adapter and to the
	 * getAllFavorites request.
	 */
	int token;
	private DBFrontendObserver favouriteObserver;
	FavoriteAdapter favouriteAdapter;
	private View emptyView;
	private ListView favouriteListView;
	/**
	 * Theme values used by switchTab. This field and mainBackground are resource ids for the tab
	 * buttons' backgrounds, and the two colour fields are raw colour values. Each stays 0 if its
	 * attribute does not resolve.
	 */
	int suggestionListBackground;
	int mainBackground;
	int searchTypeFocusColor;
	int cardTextColor;
	BrowserSearchViewEdit searchView;
	ListView suggestionListView;
	SuggestionAdapter suggestionAdapter;
	/**
	 * Parsed hint response; its result's key is searched when a blank query is submitted.
	 */
	SearchHintJson hintJson = null;
	/**
	 * Placeholder used for null, WebPage or Others categories; stays empty until a hint response
	 * is parsed.
	 */
	private String hintTitle = "";
	/**
	 * Category from the latest SearchViewParams; its ordinal goes into SearchParams.
	 */
	private SearchType searchCategory = SearchType.Others;
	private OpenMode searchExtraFirst;
	private OpenTarget searchExtraSecond;
	/**
	 * Time in ms of the last submitSearch call, whether accepted or dropped.
	 */
	private long lastSearchTime = 0;

	public SearchFloatFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_float_search, container, false);
		// Registration happens before searchView is found. If a sticky SearchViewParams is
		// delivered now, the searchView null check in its handler skips it, and the explicit call
		// near the end of this method applies it instead.
		QEventBus.getEventBus().registerSticky(this);

		searchView = (BrowserSearchViewEdit) rootView.findViewById(R.id.searchView);
		suggestionListView = (ListView) rootView.findViewById(R.id.suggestion_listview);

		// init search button
		searchView.setSearchButtonVisiable(true);
		searchView.setEditStateVoiceVisible(true);

		// load Search Hints
		requestSearchHints();
		View searchBtn = searchView.findViewById(R.id.search_btn);
		PerformanceTest.getInstance().setInputs(searchView.getEditText(), searchBtn);

		// button actions
		searchView.setCancelButtonOnClickListener(new SearchCloseClickListener(this));

		// edit text on editor action
		TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);
		searchView.getEditText().setOnEditorActionListener(editorActionListener);

		searchView.setSearchButtonOnClickListener(new SearchCancelClickListener(this));

		// searchview text watcher
		TextWatcher textWatcher = new SearchTextWatcher(this);
		searchView.setEditTextWatcher(textWatcher);
		// initButtons and initFavourites must run before switchTab, which reads the tab views,
		// favouriteLayout and the theme fields they set. switchTab(true) starts on the suggestion
		// tab.
		initButtons();
		initFavourites();
		switchTab(true);
		// edit state listener
		EditStateListener searchviewStateListener = new EditStateListener(this);
		searchView.setStateListener(searchviewStateListener);

		// suggestion list
		suggestionAdapter = new SuggestionAdapter(getActivity());
		suggestionAdapter.setSearchHelper(this);
		suggestionListView.setAdapter(suggestionAdapter);
		suggestionListView.setOnScrollListener(new SearchScrollListener(this));
		suggestionListView.setOnTouchListener(new SearchTouchListener(this));

		// getStickyEvent gives null when nothing is pending, which the handler ignores. When an
		// event is present, the handler removes it from the bus after applying it.
		Object obj = QEventBus.getEventBus().getStickyEvent(SearchViewParams.class);
		onEventMainThread((SearchViewParams) obj);
		return rootView;
	}

	/**
	 * A call less than 500 ms after the previous one is dropped but still resets the mark.
	 * Example: calls at t, t+300 and t+700 ms run only the first, because t+300 moves the mark and
	 * t+700 is then only 400 ms later. An accepted call logs the text remotely, hides the keyboard
	 * and submits with source msearch_sapp_index_input.
	 */
	public void submitSearch() {
		if (System.currentTimeMillis() - lastSearchTime < 500) {
			lastSearchTime = System.currentTimeMillis();
			return;
		}
		Logger.logRemote(searchView.getText());
		toggleKeyboard(searchView, false);
		setKeyValue(searchView.getText(), "msearch_sapp_index_input");
		lastSearchTime = System.currentTimeMillis();
	}

	@Override
	public void onDestroyView() {
		// The event bus registration, the favourites observer added in initFavourites and the
		// view references are released here.
		QEventBus.getEventBus().unregister(this);
		DBFrontendManager.getInstance().removeObserver(favouriteObserver);
		suggestionListView = null;
		searchView = null;
		suggestionAdapter = null;
		super.onDestroyView();
	}

	/**
	 * Does nothing when v is null or the fragment has no activity. Showing uses toggleSoftInput,
	 * which flips the keyboard's current state rather than forcing it open. Hiding uses v's window
	 * token.
	 */
	void toggleKeyboard(final View v, boolean isShow) {
		if (v == null) {
			return;
		}
		Activity activity = getActivity();
		if (null == activity) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			if (isShow) {
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			} else {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Returns true only for a query with non-whitespace text. For a blank query such as "  ", it
	 * searches the parsed hint's key instead, with source msearch_sapp_result_input, if that key
	 * is non-empty. It still returns false, so setKeyValue never searches the blank text.
	 */
	private boolean validateQuery(String query) {
		if (TextUtils.isEmpty(query.trim())) {
			String queryKey = "";
			if ((hintJson != null) && (hintJson.getResult() != null)) {
				queryKey = hintJson.getResult().getKey();
			}
			if (!TextUtils.isEmpty(queryKey)) {
				doSearch(queryKey, "msearch_sapp_result_input");
			}
			return false;
		}
		return true;
	}

	@Override
	public void setKeyValue(String query, String source) {
		if (validateQuery(query)) {
			doSearch(query, source);
		}
	}

	/**
	 * The edit box is updated and the keyboard hidden only while searchView exists; the events are
	 * posted either way.
	 */
	private void doSearch(String query, String source) {
		SearchPerfTracker.getInstance().startQuery(query);
		if (searchView != null) {
			searchView.setText(query);
			toggleKeyboard(searchView.getEditText(), false);
		}
		// A ShowBrowserFragmentEvent is posted on every search, before the search event itself.
		QEventBus.getEventBus().post(new ShowBrowserFragmentEvent());

        // An empty normalizeUrl result means a keyword search, sent as SearchParams with the
        // query, source, category ordinal and both extras. Otherwise a SearchRequest carries the
        // normalised URL and the same extras. Both are posted sticky, so they stay on the bus
        // until removed.
        String normalizedUrl = SearchUrls.normalizeUrl(query);
        if (TextUtils.isEmpty(normalizedUrl)) {
            QEventBus.getEventBus().postSticky(new SearchParams(query, source, searchCategory.ordinal(), searchExtraFirst, searchExtraSecond));
        } else {
            QEventBus.getEventBus().postSticky(new SearchRequest(normalizedUrl, searchExtraFirst, searchExtraSecond));
        }
	}

	/**
	 * Applies a pending search setup only when it has a keyword and the edit box exists. hintView,
	 * resultView and listView become the category and the two extras that doSearch sends. A null,
	 * WebPage or Others category gets hintTitle as the placeholder; any other category gets
	 * DownloadUtil.getSearchTitle of its label.
	 */
	public void onEventMainThread(SearchViewParams obj) {
		if ((obj != null) && (obj.keyword != null) && (searchView != null)) {
			this.searchCategory = obj.hintView;
			this.searchExtraFirst = obj.resultView;
			this.searchExtraSecond = obj.listView;
			if ((this.searchCategory == null) || (this.searchCategory == SearchType.WebPage) || (this.searchCategory == SearchType.Others)) {
				searchView.setHint(this.hintTitle);//set placehold to searchView
			} else {
				searchView.setHint(DownloadUtil.getSearchTitle(searchCategory.getLabel()));// set placehold to searchView
			}
			searchView.setText(obj.keyword);
			searchView.focusEditText();
			// The keyboard is shown by ShowKeyboardRunnable 50 ms later, through a Handler bound
			// to the calling thread's looper, after focusEditText has run.
			new Handler().postDelayed(new ShowKeyboardRunnable(this), 50);
			// Removing the sticky event makes each SearchViewParams apply once, so a later
			// onCreateView does not reapply it.
			QEventBus.getEventBus().removeStickyEvent(SearchViewParams.class);
		}
	}

	@Override
	public String getText() {
		// Returns "" once onDestroyView has cleared searchView.
		return searchView != null ? searchView.getText() : "";
	}

	@Override
	public SearchType getSearchView() {
		return searchCategory;
	}

	// http request for search hints
	private void requestSearchHints() {
		// The response and any failure go to HintResponseListener and HintErrorListener; until a
		// response is parsed, hintJson stays null and hintTitle empty.
		StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://api.app.search.example/api/search/getRecommandWord",
				new HintResponseListener(this), new HintErrorListener(this));

		// Add the request to the RequestQueue.
		HttpManager.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * A parse exception is logged under tag "card" and leaves hintJson and hintTitle unchanged. A
	 * null result object replaces hintJson but keeps the previous hintTitle.
	 */
	protected void parseHintData(String hintString) {
		Gson gson = new Gson();
		try {
			hintJson = gson.fromJson(hintString, new SearchHintTypeToken(this).getType());
			if(hintJson!=null&&hintJson.getResult()!=null){
				hintTitle = hintJson.getResult().getTitle();
			}
		} catch (Exception e) {
			Logger.logWarningWithTag("card", "paresHintData:" + e.getMessage());
		}
	}

	// tab switch
	private void initButtons() {
		Resources resources = QihooApplication.getInstance().getResources();
		suggestLabelView = (FloatSearchSuggestView) rootView.findViewById(R.id.float_search_suglabel);
		suggestLabelView.setSearchFloatFragmentController(this);
		floatSearchButton = (RelativeLayout) rootView.findViewById(R.id.float_search_button);
		suggestButton = (TextView) rootView.findViewById(R.id.float_search_sug_btn);
		Drawable d = resources.getDrawable(R.drawable.search_suggest);

		suggestButton.setCompoundDrawablePadding(10);
		suggestButton.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
		suggestButton.setOnClickListener(new SugRecommendClickListener(this));

		favorButton = (TextView) rootView.findViewById(R.id.float_search_favor_btn);
		d = resources.getDrawable(R.drawable.search_favorite_n);

		favorButton.setCompoundDrawablePadding(10);
		favorButton.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
		favorButton.setOnClickListener(new SugFavorClickListener(this));

		// Each attribute is resolved, following references, into the same TypedValue, which each
		// call overwrites. resourceId is kept for the two backgrounds and data for the two
		// colours. With no theme or an unresolved attribute the field stays 0, and
		// setBackgroundResource(0) removes a background.
		Resources.Theme mTheme = getActivity().getTheme();
		if (mTheme != null) {
			TypedValue resId = new TypedValue();
			if (mTheme.resolveAttribute(R.attr.sugListBg, resId,
					true)) {
				suggestionListBackground = resId.resourceId;
			}
			if (mTheme.resolveAttribute(R.attr.mainBg, resId,
					true)) {
				mainBackground = resId.resourceId;
			}
			if (mTheme.resolveAttribute(R.attr.searchTypeFocusColor, resId,
					true)) {
				searchTypeFocusColor = resId.data;
			}
			if (mTheme.resolveAttribute(R.attr.cardTextColor, resId,
					true)) {
				cardTextColor = resId.data;
			}
		}
	}

	/**
	 * true shows the suggestion list and false the favourites layout; the label view is hidden in
	 * both cases. The selected button gets mainBackground, the focus colour and its selected icon.
	 * The other button gets suggestionListBackground, cardTextColor and its unselected icon.
	 */
	void switchTab(boolean isSug) {
		Resources resources = QihooApplication.getInstance().getResources();
		if (isSug) {
			// sug selected
			suggestionListView.setVisibility(View.VISIBLE);
			suggestLabelView.setVisibility(View.GONE);
			favouriteLayout.setVisibility(View.GONE);
			suggestButton.setBackgroundResource(mainBackground);
			favorButton.setBackgroundResource(suggestionListBackground);
			Drawable d = resources.getDrawable(R.drawable.search_suggest);
			suggestButton.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
			d = resources.getDrawable(R.drawable.search_favorite_n);
			favorButton.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
			suggestButton.setTextColor(searchTypeFocusColor);
			favorButton.setTextColor(cardTextColor);
		} else {
			// favorite selected
			favouriteLayout.setVisibility(View.VISIBLE);
			suggestionListView.setVisibility(View.GONE);
			suggestLabelView.setVisibility(View.GONE);
			suggestButton.setBackgroundResource(suggestionListBackground);
			favorButton.setBackgroundResource(mainBackground);
			Drawable d = resources.getDrawable(R.drawable.search_suggest_n);
			suggestButton.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
			d = resources.getDrawable(R.drawable.search_favorite);
			favorButton.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
			suggestButton.setTextColor(cardTextColor);
			favorButton.setTextColor(searchTypeFocusColor);
		}
	}

	// favourite view
	private void initFavourites() {
		favouriteListView = (ListView) rootView.findViewById(R.id.float_search_favourite_listview);
		favouriteLayout = (FrameLayout) rootView.findViewById(R.id.float_search_favourite_layout);
		emptyView = rootView.findViewById(R.id.favourite_empty);
		// The same token goes to the adapter and to getAllFavorites, which is called only after
		// the observer is added to the manager.
		token = DBFrontendManager.getInstance().requestToken();
		favouriteObserver = new FavoriteObserver(this);

		favouriteAdapter = new FavoriteAdapter(getActivity());
		favouriteAdapter.setPosition(token);
		favouriteAdapter.setCompact(true);
		favouriteListView.setAdapter(favouriteAdapter);
		favouriteListView.setEmptyView(emptyView);
		DBFrontendManager.getInstance().addObserver(favouriteObserver);
		DBFrontendManager.getInstance().getAllFavorites(token);

		// Styles the list from fixed indices of the theme's nightTheme array, with a divider 0.4
		// dp high converted to pixels. The array is recycled right after, so it must not be read
		// past that point.
		TypedArray airplaneModeArray = getActivity().getTheme().obtainStyledAttributes(R.styleable.nightTheme);
		favouriteListView.setBackgroundResource(airplaneModeArray.getResourceId(52, 0));
		favouriteListView.setDivider(airplaneModeArray.getDrawable(19));
		favouriteListView.setDividerHeight(DensityUtils.dip2px(QihooApplication.getInstance(), 0.4f));
		airplaneModeArray.recycle();

    }

    /**
     * Restyles the screen from the current theme's nightTheme array on every non-null event. Most
     * views are null-checked because the event can arrive while they are unset.
     */
    public void onEventMainThread(ThemeChangeEvent event) {
        if (event != null) {
            TypedArray airplaneModeArray = getActivity().getTheme().obtainStyledAttributes(R.styleable.nightTheme);
            if (searchView != null) {
                searchView.applyStyle(event.mode, airplaneModeArray);
            }
			if(suggestionListView!=null){
				suggestionListView.setBackgroundResource(airplaneModeArray.getResourceId(52, 0));
				suggestionListView.setDivider(airplaneModeArray.getDrawable(19));
				suggestionListView.setDividerHeight(DensityUtils.dip2px(QihooApplication.getInstance(), 0.4f));
			}
			// These two fields are refreshed so that later switchTab calls use the new theme's
			// backgrounds.
			suggestionListBackground = airplaneModeArray.getResourceId(52, 0);
			mainBackground = airplaneModeArray.getResourceId(15, 0);
			if(suggestButton!=null&&favorButton!=null){
				// The visible suggestion list shows which tab is selected, and the buttons get the
				// same background split as switchTab, with colours taken from the array.
				if(suggestionListView.getVisibility()==View.VISIBLE){
					suggestButton.setBackgroundResource(mainBackground);
					favorButton.setBackgroundResource(suggestionListBackground);
					suggestButton.setTextColor(airplaneModeArray.getColor(37, 0));
					favorButton.setTextColor(airplaneModeArray.getColor(1, 0));
				}else{
					suggestButton.setBackgroundResource(suggestionListBackground);
					favorButton.setBackgroundResource(mainBackground);
					favorButton.setTextColor(airplaneModeArray.getColor(37, 0));
					suggestButton.setTextColor(airplaneModeArray.getColor(1, 0));
				}
				SkinUtil.setViewAlpha(suggestButton, airplaneModeArray.getFloat(57, 0f));
				SkinUtil.setViewAlpha(favorButton, airplaneModeArray.getFloat(57, 0f));
			}
			if(floatSearchButton!=null){
				floatSearchButton.setBackgroundResource(airplaneModeArray.getResourceId(52, 0));
			}
            if (favouriteListView != null) {
                favouriteListView.setBackgroundResource(airplaneModeArray.getResourceId(52, 0));
                favouriteListView.setDivider(airplaneModeArray.getDrawable(19));
                favouriteListView.setDividerHeight(DensityUtils.dip2px(QihooApplication.getInstance(), 0.4f));
                emptyView.setBackgroundResource(airplaneModeArray.getResourceId(52, 0));
            }
            if (rootView != null) {
                rootView.setBackgroundResource(airplaneModeArray.getResourceId(52, 0));
                View line = rootView.findViewById(R.id.sug_btn_line);
                if (line != null) {
                    line.setBackgroundResource(airplaneModeArray.getResourceId(15, 0));
                }
            }

            if (suggestionAdapter != null) {
                suggestionAdapter.applyStyle(event.mode, airplaneModeArray);
            }
            if (suggestLabelView != null) {
                suggestLabelView.applyStyle(event.mode, airplaneModeArray);
            }
            if (favouriteAdapter != null) {
                favouriteAdapter.applyStyle(event.mode, airplaneModeArray);
            }
            // Recycled only after every read of the array above.
            airplaneModeArray.recycle();
        }
    }
}
