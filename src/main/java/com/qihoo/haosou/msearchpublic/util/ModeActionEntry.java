package com.qihoo.haosou.msearchpublic.util;

/**
 * Three values kept together, e.g. an open mode, a target and the action for that pair.
 */
public class ModeActionEntry<A, B, C> {
    private final A first;
    private final B second;
    private final C third;

    public ModeActionEntry(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    public C getThird() {
        return third;
    }
}
