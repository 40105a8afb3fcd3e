package com.qihoo.haosou.minimal.view.searchview;

/**
 * A local suggestion entry; matched marks one already shown as a history word.
 */
public class LocalSuggestion extends SearchSourceBase {
    public boolean matched;
    public String text;

    public LocalSuggestion(String text) {
        this.text = text;
    }
}
