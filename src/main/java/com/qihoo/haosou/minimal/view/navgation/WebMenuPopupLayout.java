package com.qihoo.haosou.minimal.view.navgation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.qihoo.haosou.minimal.R;

/**
 * The browser's menu: a panel of items over a dimmed page, slid in from the bottom. A tap on the
 * dimmed part closes it; the items act through WebMenuClickListener.
 */
public class WebMenuPopupLayout extends FrameLayout implements Animation.AnimationListener {
    private static final long ANIMATION_MS = 200L;
    private static final int[] ITEM_IDS = {
            R.id.web_menu_add_favorite, R.id.web_menu_favorites, R.id.web_menu_share,
            R.id.web_menu_refresh, R.id.web_menu_night, R.id.web_menu_no_image,
            R.id.web_menu_fullscreen, R.id.web_menu_download, R.id.web_menu_settings,
            R.id.web_menu_exit
    };

    private boolean isAnimation = false;
    private boolean hiding = false;

    public WebMenuPopupLayout(Context context) {
        super(context);
    }

    public WebMenuPopupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wires the items and the dimmed background of the given menu (the browser passes the menu
     * itself) to their actions.
     */
    public void attach(WebMenuPopupLayout popup) {
        OnClickListener listener = new WebMenuClickListener(popup);
        popup.setOnClickListener(listener);
        for (int id : ITEM_IDS) {
            View item = popup.findViewById(id);
            if (item != null) {
                item.setOnClickListener(listener);
            }
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        hiding = false;
        animatePanel(1f, 0f);
    }

    /**
     * The menu is gone once the slide-out ends.
     */
    public void dismiss() {
        hiding = true;
        animatePanel(0f, 1f);
    }

    /**
     * True while the panel slides, so a tap then does not count as closing the menu.
     */
    public boolean getIsAnimtion() {
        return isAnimation;
    }

    private void animatePanel(float fromY, float toY) {
        View panel = findViewById(R.id.web_menu_panel);
        if (panel == null) {
            onAnimationEnd(null);
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIMATION_MS);
        animation.setAnimationListener(this);
        isAnimation = true;
        panel.startAnimation(animation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        isAnimation = false;
        if (hiding) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
