package com.qihoo.haosou.minimal.view.sugess;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qihoo.haosou.core.util.DensityUtils;
import com.qihoo.haosou.minimal.callbacks.SearchController;
import com.qihoo.haosou.minimal.view.sugess.adapter.SuggestionAdapter;

/**
 * The suggestion list shown while the search box holds text: matching history words and the
 * online suggestions for the typed text, built by its own SuggestionAdapter filter.
 */
public class FloatSearchSuggestView extends LinearLayout {
    private ListView listView;
    private SuggestionAdapter adapter;

    public FloatSearchSuggestView(Context context) {
        super(context);
        initView(context);
    }

    public FloatSearchSuggestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        listView = new ListView(context);
        adapter = new SuggestionAdapter(context);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Rows tapped in this list search through the controller, as in the panel's own list.
     */
    public void setSearchFloatFragmentController(SearchController controller) {
        adapter.setSearchHelper(controller);
    }

    /**
     * Filters in the background; the list shows the result when the filter publishes it.
     */
    public void setQuery(String query) {
        adapter.getFilter().filter(query);
    }

    public void applyStyle(int theme, TypedArray attributes) {
        listView.setBackgroundResource(attributes.getResourceId(52, 0));
        listView.setDivider(attributes.getDrawable(19));
        listView.setDividerHeight(DensityUtils.dip2px(getContext(), 0.4f));
        adapter.applyStyle(theme, attributes);
    }
}
