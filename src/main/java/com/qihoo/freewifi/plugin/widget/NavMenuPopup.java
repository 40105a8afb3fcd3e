/*
 * Drop-down popup with refresh and download buttons, built in the constructor from an inflated
 * layout. Both buttons share one MenuClickListener, which reads the listener field, so clicks
 * reach whatever setListener last stored. toggle shows the popup beside an anchor view, or
 * dismisses it if it is already showing.
 */
package com.qihoo.freewifi.plugin.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qihoo.freewifi.plugin.DimenRes;
import com.qihoo.freewifi.plugin.IdRes;
import com.qihoo.freewifi.plugin.LayoutRes;

public class NavMenuPopup extends PopupWindow
{
    MenuCallback listener;
    /**
     * Field initializers run right after super(context), so this listener exists before the
     * constructor wires the buttons.
     */
    private final View.OnClickListener clickListener = new MenuClickListener(this);
    protected Context context;
    private View menuView;
    private TextView refreshButton;

    public TextView getRefreshButton()
    {
        return refreshButton;
    }

    public TextView getDownloadButton()
    {
        return downloadButton;
    }

    private TextView downloadButton;
    public NavMenuPopup(Context context)
    {
        super(context);

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(LayoutRes.menu_nav_wifi, null);

        refreshButton  = (TextView) menuView.findViewById(IdRes.btnRefresh);
        refreshButton.setOnClickListener(this.clickListener);
        downloadButton = (TextView) menuView.findViewById(IdRes.btnDownload);
        downloadButton.setOnClickListener(this.clickListener);
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // Color 0 is fully transparent, so only the inflated layout's own drawing shows.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
    }

    public void toggle(View anchor)
    {
        if (!this.isShowing())
        {
            // The x offset in pixels is minus the menu width, plus the navbar height, minus 10,
            // truncated to int. For example, a width of 120 and a height of 48 give -82.
            this.showAsDropDown(anchor, (int) (-context.getResources().getDimension(DimenRes.navbar_menu_width) + context.getResources().getDimension(DimenRes.navbar_height) - 10), 0);
        }
        else
        {
            this.dismiss();
        }
    }

    public void setListener(MenuCallback listener)
    {
        this.listener = listener;
    }
}
