package com.qihoo.haosou.minimal.view.card;

/**
 * Holds a reference to the header. Posted on the default bus to have the navigation loaded off the
 * main thread (MainHeader.onEventAsync).
 */
class MainHeaderBinding {
    final MainHeader header;

    MainHeaderBinding(MainHeader header) {
        this.header = header;
    }
}
