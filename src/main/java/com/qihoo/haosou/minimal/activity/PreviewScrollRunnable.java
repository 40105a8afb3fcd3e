/*
 * Runnable that applies a deferred horizontal scroll to the wallpaper preview's scroll view,
 * reaching it through the image listener, its click listener and the activity.
 */
package com.qihoo.haosou.minimal.activity;

class PreviewScrollRunnable implements Runnable {
    final WallpaperPreviewImageListener parent;
    final int scrollX;
    PreviewScrollRunnable(WallpaperPreviewImageListener parent,int scrollX){
        this.parent = parent;
        this.scrollX = scrollX;
    }

    @Override
    public void run() {
        // Same centring offset used for the immediate scroll.
        parent.parent.activity.scrollView.scrollTo(scrollX, 0);
    }
}
