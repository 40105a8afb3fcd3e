/*
 * Keeps a row of equal-width text tabs in step with a ViewPager. setViewPager builds the tabs and
 * installs the indicator as the pager's page-change listener. Tab clicks go to the pager through
 * selectPage, and the pager's onPageSelected comes back here to recolor the tabs and notify the
 * switch listener. The two tab colors are resolved from the theme once, at construction.
 */
package com.qihoo.haosou.minimal.view.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles. Tapping a tab
 * shows its page; the shown page's tab is selected, and each switch is reported to the listener.
 */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private OnPageSwitchListener switchListener;
    private int selectedColor;
    private int normalColor;

    public TabPageIndicator(Context context) {
        super(context);
        initView(context);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        TypedValue value = new TypedValue();
        // Each color falls back to a built-in value when the theme lacks the attribute. Reusing
        // one TypedValue works because value.data is read before the next resolve overwrites it.
        selectedColor = context.getTheme().resolveAttribute(R.attr.searchTypeFocusColor, value, true)
                ? value.data : 0xff14b428;
        normalColor = context.getTheme().resolveAttribute(R.attr.cardTextColor, value, true)
                ? value.data : 0xff333333;
    }

    /**
     * Builds the tabs from the pager's adapter, which must be set before this call.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // This replaces any page-change listener already set on the pager.
        pager.setOnPageChangeListener(this);
        // Clearing first lets a repeated call rebuild the tabs instead of appending a second set;
        // a pager without an adapter leaves the row empty.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new TabClickListener(this, i));
            // Width 0 with weight 1 gives each tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // The starting page is marked here because it does not arrive through onPageSelected; the
        // switch listener is not told of it.
        markSelected(pager.getCurrentItem());
    }

    public void setOnTabSelectedListener(OnPageSwitchListener listener) {
        switchListener = listener;
    }

    void selectPage(int position) {
        // Before setViewPager a tap does nothing. After it, the tabs recolor only when the pager
        // calls back onPageSelected, not directly from the click.
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    private void markSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // A position outside the tab range leaves no tab selected.
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? selectedColor : normalColor);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        markSelected(position);
        if (switchListener != null) {
            switchListener.onPageSwitched(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
