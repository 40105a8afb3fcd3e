/*
 * Backs the search suggestion list. The filter fills a list of SearchSourceBase entries, and
 * getView maps each entry's class to one of seven row layouts and binds its text, icons,
 * highlighting and click listeners. For typed text, buildSuggestions merges up to two history
 * words, the phone's local matches and online suggestions into one list; the list for empty input
 * is built by SuggestionFilter. The filter and the click listeners in this package read shared
 * state such as keyword, items, isQuickSearch, context and searchHelper directly. applyStyle swaps
 * in skin resources and redraws, and style fields left at -1 keep the default look.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou.core.CoreRegistrar;
import com.qihoo.haosou.core.local.ContactUtil;
import com.qihoo.haosou.core.local.ImageLoader2;
import com.qihoo.haosou.core.local.model.AppInfo;
import com.qihoo.haosou.core.local.model.ContactInfo;
import com.qihoo.haosou.core.local.model.SmsContact;
import com.qihoo.haosou.core.util.DensityUtils;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.NewsBean;
import com.qihoo.haosou.minimal.callbacks.SearchController;
import com.qihoo.haosou.minimal.util.BrowserHelper;
import com.qihoo.haosou.minimal.util.SkinUtil;
import com.qihoo.haosou.minimal.view.searchview.HistoryWord;
import com.qihoo.haosou.minimal.view.searchview.HotWordItem;
import com.qihoo.haosou.minimal.view.searchview.LocalSuggestion;
import com.qihoo.haosou.minimal.view.searchview.SearchSourceBase;
import com.qihoo.haosou.minimal.view.sugess.AppItem;
import com.qihoo.haosou.minimal.view.sugess.ClearHistoryItem;
import com.qihoo.haosou.minimal.view.sugess.ContactItem;
import com.qihoo.haosou.minimal.view.sugess.SmsItem;
import com.qihoo.haosou.minimal.view.sugess.TitleItem;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends BaseAdapter implements Filterable {
	/**
	 * Trimmed text from the last filter pass; it drives history matching, suggestion lookup and
	 * highlighting.
	 */
	String keyword = "";
	/**
	 * Entries for the rows, indexed by list position; SuggestionFilter replaces or clears this
	 * list.
	 */
	List<SearchSourceBase> items = new ArrayList<SearchSourceBase>();
	/**
	 * When false, the home list shows no news section.
	 */
	boolean showNewsSection = true;
	/**
	 * In quick-search mode, clicks go to the hosting activity, history rows show a delete icon,
	 * and news gets no title row.
	 */
	boolean isQuickSearch;
	/**
	 * Must be a QuickSearchActivity when isQuickSearch is set, since the click listeners cast it.
	 */
	Context context;

	/**
	 * Caps how many online suggestions are considered and how large buildSuggestions lets the list
	 * grow.
	 */
	private int maxItems = 8;
	int maxNews = 8;
	/**
	 * At most this many history words lead a list built for typed input.
	 */
	private int maxMatches = 2;
	@SuppressWarnings("unused")
	private int pendingMode = 0;
	/**
	 * highlightColor marks the keyword in row text; hotColor colors history rows whose matched
	 * flag is set.
	 */
	private int highlightColor = Color.parseColor("#14b428"), hotColor = Color.parseColor("#7777cc");
	/**
	 * May be null; the listeners and the filter check it before use.
	 */
	SearchController searchHelper;

	/**
	 * Field initializers, including textColor's -1 declared further down, run before this body, so
	 * the theme's cardTextColor is kept when it resolves. Otherwise textColor stays -1, which as a
	 * color is opaque white.
	 */
	public SuggestionAdapter(Context context) {
		this.context = context;
		Resources.Theme theme = context.getTheme();
		TypedValue typedValue = new TypedValue();
		if (theme.resolveAttribute(R.attr.cardTextColor, typedValue, true))
			textColor = typedValue.data;
	}

	private Filter filter = new SuggestionFilter(this);

	@Override
	public Filter getFilter() {
		return filter;
	}

	// ------------------------------------------------------
	// ListView View Type ------------------------------------------------------

	@Override
	public int getItemViewType(int position) {
		// Types must stay within 0..6 to match getViewTypeCount; any class not listed, such as
		// AppItem or SmsItem, falls to type 5.
		if (items.get(position) instanceof TitleItem) {
			return 0;
		} else if (items.get(position) instanceof LocalSuggestion || items.get(position) instanceof HotWordItem) {
			return 1;
		} else if (items.get(position) instanceof ContactItem) {
			return 2;
		} else if (items.get(position) instanceof ClearHistoryItem) {
			return 3;
		} else if (items.get(position) instanceof HistoryWord) {
			return 4;
		} else if (items.get(position) instanceof EmptyItem) {
			return 6;
		} else {
			return 5;
		}
	}

	@Override
	public int getViewTypeCount() {
		// ListView keeps one recycle pool per type, so this must exceed the largest value
		// getItemViewType returns.
		return 7;
	}

	// ------------------------------------------------------
	// ListView items ------------------------------------------------------

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever a new filter result replaces the list.
		return position;
	}

	// ------------------------------------------------------
	// GetView ------------------------------------------------------

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Check if an existing view is being reused,
		// otherwise inflate the view
		View view = convertView;
		TextHolder titleHolder = null;
		ImageHolder imageHolder = null;
		IconTextHolder imageTextHolder = null;
		ViewHolderWithButton buttonHolder = null;
		ImageTextHolder ilTextHolder = null;
		ViewOnlyHolder viewHolder = null;
		TextViewHolder descHolder = null;

		// ListView only passes in a convertView that was inflated for the same view type, so the
		// tag casts in the else branch match what was stored.
		int viewType = getItemViewType(position);

		// On a row's first use, inflate its layout, look up the child views once, and keep them in
		// a holder stored as the view's tag.
		if (view == null) {
			switch (viewType) {
			case 0:
				// Inflating with a null parent ignores the layout root's own layout parameters.
				view = LayoutInflater.from(context).inflate(R.layout.sugesstion_list_title, null);
				titleHolder = new TextHolder(this);
				titleHolder.root = view;
				titleHolder.title = (TextView) view.findViewById(R.id.sug_title);
				view.setTag(titleHolder);
				break;
			case 1:
				view = LayoutInflater.from(context).inflate(R.layout.sugesstion_list_item, null);
				imageHolder = new ImageHolder(this);
				imageHolder.root = view;
				imageHolder.title = (TextView) view.findViewById(R.id.sugesstion_list_title);
				imageHolder.icon = (ImageView) view.findViewById(R.id.sugesstion_list_img);
				view.setTag(imageHolder);
				break;
			case 2:
				view = LayoutInflater.from(context).inflate(R.layout.sugesstion_list_contact, null);
				imageTextHolder = new IconTextHolder(this);
				imageTextHolder.root = view;
				imageTextHolder.image = (ImageView) view.findViewById(R.id.sugesstion_local_list_img);
				imageTextHolder.icon = (ImageView) view.findViewById(R.id.sugesstion_local_icon);
				imageTextHolder.title = (TextView) view.findViewById(R.id.sugesstion_local_list_title);
				imageTextHolder.desc = (TextView) view.findViewById(R.id.sugesstion_local_list_desc);
				view.setTag(imageTextHolder);
				break;
			case 3:
				view = LayoutInflater.from(context).inflate(R.layout.sugesstion_list_clean, null);
				descHolder = new TextViewHolder(this);
				descHolder.clean = (TextView) view.findViewById(R.id.sug_history_clean);
				descHolder.more = (TextView) view.findViewById(R.id.sug_history_more);
				view.setTag(descHolder);
				break;
			case 4:
				view = LayoutInflater.from(context).inflate(R.layout.sug_history_item, null);
				ilTextHolder = new ImageTextHolder(this);
				ilTextHolder.root = view;
				ilTextHolder.title = (TextView) view.findViewById(R.id.sug_history_title);
				ilTextHolder.deleteIcon = (ImageView) view.findViewById(R.id.sug_history_del_img);
				// This setup happens only at inflation, so a row recycled after isQuickSearch
				// changes keeps its old delete-icon visibility and margin.
				if(isQuickSearch) {
					ilTextHolder.deleteIcon.setVisibility(View.VISIBLE);
				} else {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)ilTextHolder.title.getLayoutParams();
					layoutParams.rightMargin = DensityUtils.dpToPx(context, 10.0F);
				}
				ilTextHolder.image = (ImageView) view.findViewById(R.id.sug_history_img);
				view.setTag(ilTextHolder);
				break;
			case 5:
				view = LayoutInflater.from(context).inflate(R.layout.sugesstion_local_list_item, null);
				buttonHolder = new ViewHolderWithButton(this);
				buttonHolder.root = view;
				buttonHolder.image = (ImageView) view.findViewById(R.id.sugesstion_local_list_img);
				buttonHolder.button = (Button) view.findViewById(R.id.sugesstion_local_icon);
				buttonHolder.title = (TextView) view.findViewById(R.id.sugesstion_local_list_title);
				buttonHolder.desc = (TextView) view.findViewById(R.id.sugesstion_local_list_desc);
				view.setTag(buttonHolder);
				break;
			case 6:
				view = LayoutInflater.from(context).inflate(R.layout.sug_history_empty, null);
				viewHolder = new ViewOnlyHolder(this);
				viewHolder.root = view;
				view.setTag(viewHolder);
			}
		} else {
			switch (viewType) {
			case 0:
				titleHolder = (TextHolder) view.getTag();
				break;
			case 1:
				imageHolder = (ImageHolder) view.getTag();
				break;
			case 2:
				imageTextHolder = (IconTextHolder) view.getTag();
				break;
			case 3:
				descHolder = (TextViewHolder) view.getTag();
				break;
			case 4:
				ilTextHolder = (ImageTextHolder) view.getTag();
				break;
			case 5:
				buttonHolder = (ViewHolderWithButton) view.getTag();
				break;
			case 6:
				viewHolder = (ViewOnlyHolder) view.getTag();
				break;
			}
		}

		switch (viewType) {
		case 0:
			String title = ((TitleItem) items.get(position)).text;
			titleHolder.title.setText(title);
			// Title rows pick up titleBackgroundRes only when a skin has also set
			// itemBackgroundRes.
			if (itemBackgroundRes > 0) {
				titleHolder.title.setBackgroundResource(titleBackgroundRes);
				titleHolder.root.setBackgroundResource(titleBackgroundRes);
			}
			break;
		case 1:
			if (items.get(position) instanceof LocalSuggestion || items.get(position) instanceof HotWordItem) {
				// Skinned rows take textColor, the item background and the skin's search icon
				// before the per-type code below runs.
				if (itemBackgroundRes > 0) {
					imageHolder.title.setTextColor(textColor);
					imageHolder.root.setBackgroundResource(itemBackgroundRes);
					imageHolder.icon.setImageResource(searchIconRes);
					SkinUtil.setViewAlpha(imageHolder.icon,cornerRadius);	
				}
			}

			if (items.get(position) instanceof LocalSuggestion) {

				String text = ((LocalSuggestion) items.get(position)).text;
				imageHolder.title.setText(text);
				// Choosing the icon: quick-search rows and unskinned rows use ic_sug_search, while
				// a skinned row outside quick search keeps the searchIconRes set above.
				if (isQuickSearch) {
					imageHolder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					imageHolder.icon.setImageResource(R.drawable.ic_sug_search);
				} 
				if (!isQuickSearch && itemBackgroundRes <= 0) {
					imageHolder.icon.setImageResource(R.drawable.ic_sug_search);
				}
				BrowserHelper.highlight(imageHolder.title, keyword, highlightColor);

				// A new listener is made on each bind, because a recycled view may now show a
				// different suggestion.
				SuggestClickListener clickListener = new SuggestClickListener(this, text);
				view.setOnClickListener(clickListener);

			} else if (items.get(position) instanceof HotWordItem) {

				HotWordItem hotWord = (HotWordItem) items.get(position);
				String text = hotWord.text;
				boolean isNew = hotWord.isNew;
				String url = hotWord.url;
				int rank = hotWord.getRank();
				imageHolder.title.setText(text);
				if (isQuickSearch) {
					if (isNew) {
						imageHolder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_up, 0);
					} else {
						imageHolder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}
				} 
				
				Resources resources = context.getResources();
				// Rank 0 looks up the drawable ic_sug_hot_0. When no such drawable exists,
				// getIdentifier returns 0 and the icon keeps whatever image was set earlier, which
				// on a recycled row may be the previous row's.
				int hotres = resources.getIdentifier("ic_sug_hot_" + rank, "drawable", "com.qihoo.haosou.minimal");
				if(hotres != 0) {
					imageHolder.icon.setImageResource(hotres);
				}

				// The hot word's url is what a tap passes on to the search.
				HotClickListener hotClickListener = new HotClickListener(this, url);
				view.setOnClickListener(hotClickListener);
			}
			break;
		case 2:
			ContactInfo contact = ((ContactItem) items.get(position)).contact;
			ContactClickListener clickListener = new ContactClickListener(this, contact);
			// The icon gets a DialClickListener and the whole row gets a ContactClickListener,
			// both for this contact.
			imageTextHolder.icon.setOnClickListener(new DialClickListener(this, contact));

			if (itemBackgroundRes > 0) {
				imageTextHolder.root.setBackgroundResource(itemBackgroundRes);
				imageTextHolder.title.setTextColor(textColor);
				imageTextHolder.desc.setTextColor(textColor);
			}

			imageTextHolder.title.setText(contact.name);
			BrowserHelper.highlight(imageTextHolder.title, keyword, highlightColor);
			imageTextHolder.desc.setText(contact.phone);
			BrowserHelper.highlight(imageTextHolder.desc, keyword, highlightColor);
			// The photo is fetched and decoded on every bind, and the bytes are written back into
			// the contact object; when there is no photo, a default image is shown.
			contact.photo = ImageLoader2.loadContactPhoto(context, contact.contactId);
			if (contact.photo != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(contact.photo, 0, contact.photo.length);
				imageTextHolder.image.setImageBitmap(bitmap);
			} else {
				imageTextHolder.image.setImageResource(R.drawable.default_photo);
			}
			view.setOnClickListener(clickListener);
			break;
		case 3:
			if (cleanBackgroundRes > 0) {
				descHolder.clean.setBackgroundResource(cleanBackgroundRes);
				descHolder.more.setBackgroundResource(cleanBackgroundRes);
			}

			ClearHistoryClickListener clearHistoryClickListener = new ClearHistoryClickListener(this);
			descHolder.clean.setOnClickListener(clearHistoryClickListener);
			OpenFavoritesListener openFavoritesListener = new OpenFavoritesListener(this);
			descHolder.more.setOnClickListener(openFavoritesListener);
			break;
		case 4:
			if (items.get(position) instanceof HistoryWord) {
				HistoryWord historyWord = (HistoryWord) items.get(position);
				String text = historyWord.text;
				ilTextHolder.title.setText(text);
				if (itemBackgroundRes > 0) {
					ilTextHolder.root.setBackgroundResource(itemBackgroundRes);
					ilTextHolder.deleteIcon.setBackgroundResource(deleteIconRes);
					SkinUtil.setViewAlpha(ilTextHolder.image, cornerRadius);
				}
				// Rows whose matched flag is set get hotColor plus keyword highlighting; the
				// others use textColor.
				if (historyWord.matched) {
					ilTextHolder.title.setTextColor(hotColor);
					BrowserHelper.highlight(ilTextHolder.title, keyword, highlightColor);
				} else {
					ilTextHolder.title.setTextColor(textColor);
				}

				// The listener is given both the word and its current list position.
				DeleteHistoryItemListener deleteListener = new DeleteHistoryItemListener(this, text, position);

				ilTextHolder.deleteIcon.setOnClickListener(deleteListener);
				SuggestionClickListener clickListener2 = new SuggestionClickListener(this, text);
				view.setOnClickListener(clickListener2);
			}
			break;
		case 5:
			if (items.get(position) instanceof AppItem) {
				AppInfo app = ((AppItem) items.get(position)).app;
				LaunchAppListener launchListener = new LaunchAppListener(this, app);
				// App rows are skinned only when both the item background and the button
				// background are set.
				if(itemBackgroundRes > 0 && appButtonBackgroundRes > 0) {
					buttonHolder.root.setBackgroundResource(itemBackgroundRes);
					buttonHolder.button.setBackgroundResource(appButtonBackgroundRes);
				}
				
				// An app without an icon has its image view set to GONE, so a recycled row never
				// shows a stale icon.
				if (app.icon != null) {
					buttonHolder.image.setImageDrawable(app.icon);
					buttonHolder.image.setVisibility(View.VISIBLE);
				} else {
					buttonHolder.image.setVisibility(View.GONE);
				}

				buttonHolder.button.setOnClickListener(launchListener);
				buttonHolder.title.setText(app.name);
				BrowserHelper.highlight(buttonHolder.title, keyword, highlightColor);
				buttonHolder.desc.setText(R.string.application);
				view.setOnClickListener(launchListener);
			} else if (items.get(position) instanceof SmsItem) {
				SmsContact feed = ((SmsItem) items.get(position)).contact;
				SmsClickListener clickListener3 = new SmsClickListener(this, feed);
				buttonHolder.image.setImageResource(R.drawable.default_message);
				buttonHolder.image.setVisibility(View.VISIBLE);
				buttonHolder.button.setOnClickListener(clickListener3);
				// A message without a name gets one from the contacts by address, stored in the
				// SmsContact so later binds can skip the lookup.
				if (TextUtils.isEmpty(feed.name)) {
					String name = ContactUtil.getContactName(context, feed.address);
					feed.name = name;
				}
				buttonHolder.title.setText(feed.name);
				buttonHolder.desc.setText(feed.content);
				BrowserHelper.highlight(buttonHolder.desc, keyword, highlightColor);
				view.setOnClickListener(clickListener3);
			}
			break;
		case 6:
			// emptyBackgroundRes defaults to 0, so without a skin the layout's own background
			// stays.
			if (emptyBackgroundRes > 0) {
				viewHolder.root.setBackgroundResource(emptyBackgroundRes);
			}
			break;
		}

		return view;
	}

	@SuppressLint("DefaultLocale")
	void buildSuggestions(List<SearchSourceBase> items) {
		List<LocalSuggestion> localSuggestions = SuggestionFetcher.fetchSuggestions(keyword);
		int preMaxItems = 0;
		if (localSuggestions.size() < maxItems) {
			preMaxItems = localSuggestions.size();
		} else {
			preMaxItems = maxItems;
		}
		List<String> historyWordsTemp = CoreRegistrar.getHistoryWords();
		int historyWordSize = historyWordsTemp.size();
		// In the first pass, a history word equal, ignoring case, to one of those suggestions is
		// picked, and that suggestion is marked matched so it is not listed twice.
		if (historyWordSize > 0) {// add history words, limiting to 2
			List<Integer> matchPositions = new ArrayList<Integer>();
			for (int i = 0; i < historyWordSize; i++) {
				for (int j = 0; j < preMaxItems; j++) {
					LocalSuggestion suggestion = localSuggestions.get(j);
					if (historyWordsTemp.get(i).equalsIgnoreCase(suggestion.text)) {
						if (matchPositions.size() < maxMatches) {
							matchPositions.add(i);
							suggestion.matched = true;
						}
						break;
					}
				}
				if (matchPositions.size() == maxMatches)
					break;
			}
			// The second pass fills the remaining slots with history words that contain the
			// keyword, ignoring case, and skips words already picked. For example, keyword "ab",
			// history [abc, xab, q] and a suggestion "ABC" give abc from the first pass and xab
			// from the second.
			if (matchPositions.size() < maxMatches) {
				for (int i = 0; i < historyWordSize; i++) {
					if (!matchPositions.contains(i)) {
						// toLowerCase uses the default locale, which the DefaultLocale lint
						// suppression above allows.
						if (historyWordsTemp.get(i).toLowerCase().contains(keyword.toLowerCase())) {
							matchPositions.add(i);
						}
						if (matchPositions.size() == maxMatches) {
							break;
						}
					}
				}
			}
			// Picked words appear first-pass words first, then second-pass words, each group in
			// history order.
			for (Integer i : matchPositions) {
				items.add(new HistoryWord(historyWordsTemp.get(i), true));
			}
		}

		// The phone's own matches (apps, contacts, messages, as the local search settings allow)
		// come before the online suggestions.
		items.addAll(LocalSuggestionFinder.find(context, keyword));

		// The cap counts every row already added: two history words and three local finds leave
		// room for three suggestions. If the list is already at or past maxItems, one unmatched
		// suggestion is still added before the check returns.
		if (!localSuggestions.isEmpty()) {
			for (int i = 0; i < preMaxItems; i++) {
				if (!localSuggestions.get(i).matched) {
					items.add(localSuggestions.get(i));
					if (items.size() >= maxItems) {
						return;
					}
				}
			}
		}
	}

	/**
	 * Works on a copy, so allNews is left as it was; each history entry removes at most the first
	 * news item whose urlString equals it exactly.
	 */
	public List<NewsBean> removeReadNews(List<String> historyWords, List<NewsBean> allNews) {
		List<NewsBean> newNews = new ArrayList<NewsBean>(allNews);
		for (String str : historyWords) {
			for (int i = 0; i < newNews.size(); i++) {
				if (str.equals(newNews.get(i).urlString)) {
					newNews.remove(i);
					break;
				}
			}
		}
		return newNews;
	}

	/**
	 * Needed outside quick search for clicks and for the filter's choice of whether to show news;
	 * it may be left null.
	 */
	public void setSearchHelper(SearchController searchHelper) {
		this.searchHelper = searchHelper;
	}

	/*
	 * Style
	 */
	private int itemBackgroundRes = -1;
	/**
	 * -1 marks a style value as unset. Bind code applies skinned styling only when
	 * itemBackgroundRes, cleanBackgroundRes, emptyBackgroundRes or appButtonBackgroundRes is
	 * greater than zero.
	 */
	private int titleBackgroundRes = -1;
	private int appButtonBackgroundRes = -1;
	private int textColor = -1;
	private int fallbackRes = -1;
	private int searchIconRes = -1;
	private int deleteIconRes = -1;
	private int dividerColor = -1;
	private int cleanBackgroundRes = -1;
	private int emptyBackgroundRes = -1;
	/**
	 * Passed to SkinUtil.setViewAlpha for the search and history icons of skinned rows.
	 */
	private float cornerRadius = -1;

	/**
	 * Reads skin values from the TypedArray by fixed index, falling back to -1 or 0 when a value
	 * is absent, then redraws so visible rows rebind with the new look. A missing color reads as
	 * 0, which is fully transparent.
	 */
	public void applyStyle(int theme, TypedArray attributes) {
		itemBackgroundRes = attributes.getResourceId(53, -1);
		appButtonBackgroundRes = attributes.getResourceId(23, -1);
		textColor = attributes.getColor(1, 0);
		cornerRadius = attributes.getFloat(57, 0);
		searchIconRes = attributes.getResourceId(66,
				-1);
		deleteIconRes = attributes.getResourceId(13,
				-1);
		titleBackgroundRes = attributes.getResourceId(52,
				-1);
		dividerColor = attributes.getColor(3, 0);
		cleanBackgroundRes = attributes.getResourceId(11,
				0);
		emptyBackgroundRes = attributes.getResourceId(52,
				0);

		notifyDataSetChanged();
	}

}
