package com.qihoo.haosou.minimal.view.card;

/**
 * Holds a reference to the header.
 */
class MainHeaderReference {
    final MainHeader header;

    MainHeaderReference(MainHeader header) {
        this.header = header;
    }
}
