package com.qihoo.haosou.minimal.data;

/**
 * Holds the src tag of the entry point that asks for a voice search; null is stored as given.
 */
public class VoiceSearchEvent {
    public String src;

    public VoiceSearchEvent(String src) {
        this.src = src;
    }
}
