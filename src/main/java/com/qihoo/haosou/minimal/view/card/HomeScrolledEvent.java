/*
 * Event object carrying a single int value about home scrolling.
 */
package com.qihoo.haosou.minimal.view.card;

public class HomeScrolledEvent {
    public int value;

    public HomeScrolledEvent(int value) {
        this.value = value;
    }
}
