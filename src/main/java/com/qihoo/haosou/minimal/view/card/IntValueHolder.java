package com.qihoo.haosou.minimal.view.card;

/**
 * Event-bus wrapper that carries a single int value.
 */
public class IntValueHolder {
    public int value;

    public IntValueHolder(int value) {
        this.value = value;
    }
}
