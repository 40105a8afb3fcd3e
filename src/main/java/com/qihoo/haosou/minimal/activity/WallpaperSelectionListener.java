/*
 * Selection listener that shows the selected wallpaper's title in the activity's back text. It
 * reads the item from the gallery's current selection, not from the position argument, and does
 * nothing when nothing is selected.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.haosou.minimal.bean.WallpaperBean;

class WallpaperSelectionListener implements AdapterView.OnItemSelectedListener {
    final WallpaperDetailsActivity activity;
    WallpaperSelectionListener(WallpaperDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        WallpaperBean.WallpaperItem item = (WallpaperBean.WallpaperItem) activity.gallery.getSelectedItem();
        if(item != null){
            activity.backText.setText(item.getTitle());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
