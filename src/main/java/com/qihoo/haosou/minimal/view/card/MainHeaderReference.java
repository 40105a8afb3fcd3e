package com.qihoo.haosou.minimal.view.card;

/**
 * Holds a reference to the header. Posted once the navigation is loaded, to build the grids on the
 * main thread.
 */
class MainHeaderReference {
    final MainHeader header;

    MainHeaderReference(MainHeader header) {
        this.header = header;
    }
}
