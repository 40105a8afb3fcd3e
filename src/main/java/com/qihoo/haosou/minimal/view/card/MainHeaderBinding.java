package com.qihoo.haosou.minimal.view.card;

/**
 * Holds a reference to the header.
 */
class MainHeaderBinding {
    final MainHeader header;

    MainHeaderBinding(MainHeader header) {
        this.header = header;
    }
}
