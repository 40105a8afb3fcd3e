/*
 * Public wrapper that holds one final MainHeader reference.
 */
package com.qihoo.haosou.minimal.view.card;

public class MainHeaderHolder {
    final MainHeader header;

    public MainHeaderHolder(MainHeader header) {
        this.header = header;
    }
}
