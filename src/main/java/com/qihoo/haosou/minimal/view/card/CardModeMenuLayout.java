/*
 * Lays out a horizontal row of equally weighted menu entries with thin dividers between them.
 * setMenuView builds or refreshes the entries from menu data using theme colors, applyStyle swaps
 * those colors, and openUrl broadcasts a link for the app to load.
 */
package com.qihoo.haosou.minimal.view.card;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.haosou.core.util.DensityUtils;
import com.qihoo.haosou.core.view.DividerView;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.json.CardMenuDataJson;
import com.qihoo.haosou.msearchpublic.util.UrlUtils;

import java.util.ArrayList;

public class CardModeMenuLayout extends LinearLayout {

    /**
     * -1 marks that the theme colors have not been resolved yet.
     */
    private int menuBackground = -1;
    private int menuTextColor;
    private TextView[] menuItems;
    String cardId;

    public CardModeMenuLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public CardModeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private void initLayout(Context context) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Fills the parent's width, at least 40 dp tall, with one pixel of padding on the sides
        // and bottom.
        setLayoutParams(lp);
        int minHeight = DensityUtils.dpToPx(context, 40.0f);
        setMinimumHeight(minHeight);
        setPadding(1, 0, 1, 1);
        setGravity(Gravity.CENTER);
        // 0 is LinearLayout.HORIZONTAL.
        setOrientation(0);
    }


    public void setMenuView(ArrayList<CardMenuDataJson> listMenuData) {
        if (menuBackground == -1) {
            Resources.Theme theme = getContext().getTheme();
            TypedValue value = new TypedValue();
            TypedValue valueText = new TypedValue();
            // Both attributes must resolve; if either fails, the values stay unset and resolution
            // is retried on the next call.
            if (theme.resolveAttribute(R.attr.cardMenuBg, value, true) && theme.resolveAttribute(R.attr.cardMenuTextColor, valueText, true)) {
                menuBackground = value.resourceId;
                menuTextColor = valueText.data;
            }
        }

        // Views are rebuilt only when the count changes; the old entries and dividers go first.
        if (menuItems == null || listMenuData.size() != menuItems.length) {
            removeAllViews();
            // The array length records how many entries exist, deciding rebuild versus refresh
            // next time.
            menuItems = new TextView[listMenuData.size()];
            // Each entry gets weight 1 so all share the width equally; the listener gets a 1-based
            // position.
            for (int i = 0; i < listMenuData.size(); i++) {
                TextView tvBtn = new TextView(getContext());
                tvBtn.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,1.0f));
                tvBtn.setGravity(Gravity.CENTER);
                tvBtn.setTextSize(15.0f);
                tvBtn.setTextColor(menuTextColor);
                tvBtn.setText(listMenuData.get(i).getTitle());
                tvBtn.setBackgroundResource(menuBackground);
                String url = listMenuData.get(i).getUrl();
                tvBtn.setOnClickListener(new CardMenuClickListener(this, url, i+1));
                menuItems[i] = tvBtn;
                addView(tvBtn);

                // Dividers go only between entries, so three items give five children: entry,
                // divider, entry, divider, entry.
                if (i < listMenuData.size() - 1) {
                    DividerView divider = new DividerView(getContext());
                    // Dividers are 0.5 dp wide, tinted with the theme's divider color when that
                    // attribute resolves.
                    divider.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dpToPx(getContext(), 0.5f), LayoutParams.MATCH_PARENT));
                    Resources.Theme theme = getContext().getTheme();
                    TypedValue value = new TypedValue();
                    if (theme.resolveAttribute(R.attr.cardDivider, value, true)) {
                        divider.setBackgroundColor(value.data);
                    }
                    addView(divider);
                }
            }
        } else {
            // Same count: the existing views are refreshed in place, with a
            // CardMenuItemClickListener instead of the CardMenuClickListener used when building.
            for (int i = 0; i < listMenuData.size(); i++) {
                menuItems[i].setTextColor(menuTextColor);
                menuItems[i].setText(listMenuData.get(i).getTitle());
                menuItems[i].setBackgroundResource(menuBackground);
                String url = listMenuData.get(i).getUrl();
                menuItems[i].setOnClickListener(new CardMenuItemClickListener(this, url, i + 1));
            }

        }
    }

    /**
     * Unlike the row layout's version, this does not check that the string is a URL before
     * appending the source query and broadcasting.
     */
    public void openUrl(String url) {
        url = UrlUtils.appendQuery(url, "src=mso_app");
        Intent intent = new Intent("msearch_action_start_url");
        intent.putExtra("extra_load_url", url);
        LocalBroadcastManager.getInstance(QihooApplication.getInstance()).sendBroadcast(intent);
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * Does nothing before the first setMenuView; afterwards it also updates the stored values so a
     * later refresh keeps the new colors.
     */
    public void applyStyle(int themeResId, TypedArray typedArray) {
        if (menuItems != null) {
            menuBackground = typedArray.getResourceId(11, 0);
            // Falls back to the night text color when index 9 is absent.
            menuTextColor = typedArray.getColor(9, getResources().getColor(R.color.text1_night));
            for (TextView item : menuItems) {
                item.setTextColor(menuTextColor);
                item.setBackgroundResource(menuBackground);
            }
        }
    }
}
