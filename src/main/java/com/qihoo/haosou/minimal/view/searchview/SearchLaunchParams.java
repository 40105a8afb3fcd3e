package com.qihoo.haosou.minimal.view.searchview;

/**
 * One page to open: the URL (in keyword), its search type and how WebviewManager places it.
 */
public class SearchLaunchParams {
    public String keyword;
    public SearchType type;
    public OpenMode openMode;
    public OpenTarget target;

    public SearchLaunchParams(String keyword, SearchType type, OpenMode openMode, OpenTarget target) {
        this.keyword = keyword;
        this.type = type;
        this.openMode = openMode;
        this.target = target;
    }

    /**
     * Without a type the page counts as Others until WebviewInstance detects one from the URL.
     */
    public SearchLaunchParams(String keyword, OpenMode openMode, OpenTarget target) {
        this(keyword, SearchType.Others, openMode, target);
    }
}
