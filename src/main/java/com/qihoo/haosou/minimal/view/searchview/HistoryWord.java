package com.qihoo.haosou.minimal.view.searchview;

/**
 * A search history entry; matched marks a word that also came back as a suggestion.
 */
public class HistoryWord extends SearchSourceBase {
    public boolean matched;
    public String text;

    public HistoryWord(String text) {
        this.text = text;
    }

    public HistoryWord(String text, boolean matched) {
        this.text = text;
        this.matched = matched;
    }

}
