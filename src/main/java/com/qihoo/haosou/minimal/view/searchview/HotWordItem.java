package com.qihoo.haosou.minimal.view.searchview;

/**
 * A hot word row of the suggestion list; the rank picks its numbered icon.
 */
public class HotWordItem extends SearchSourceBase {
    public String text;
    public boolean isNew;
    public String url;
    private int rank;

    public HotWordItem(String text, boolean isNew, String url) {
        this.text = text;
        this.isNew = isNew;
        this.url = url;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
