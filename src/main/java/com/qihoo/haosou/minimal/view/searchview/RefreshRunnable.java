/*
 * Reloads the owner tab when run; posted with a 500 ms delay from pauseMedia.
 */
package com.qihoo.haosou.minimal.view.searchview;

class RefreshRunnable implements Runnable {
    final WebviewInstance owner;

    RefreshRunnable(WebviewInstance owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.reload();
    }
}
