package com.qihoo.haosou.minimal.view.searchview;

/**
 * A search history entry with a flag.
 */
public class HistoryWord extends SearchSourceBase {
    public boolean flag;
    public String word;

    public HistoryWord(String word) {
        this.word = word;
    }

    public HistoryWord(String word, boolean flag) {
        this.word = word;
        this.flag = flag;
    }

}
