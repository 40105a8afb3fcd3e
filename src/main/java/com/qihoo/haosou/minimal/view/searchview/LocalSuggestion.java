package com.qihoo.haosou.minimal.view.searchview;

/**
 * A local suggestion entry.
 */
public class LocalSuggestion extends SearchSourceBase {
    public boolean flag;
    public String text;

    public LocalSuggestion(String text) {
        this.text = text;
    }
}
