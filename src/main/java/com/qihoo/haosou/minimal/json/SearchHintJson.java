package com.qihoo.haosou.minimal.json;

/**
 * The search hint answer, read by Gson: result.title is shown in the empty search box and
 * result.key is searched when the box is submitted empty.
 */
public class SearchHintJson {
    private SearchHint result;

    public SearchHint getResult() {
        return result;
    }

    /**
     * One hint: the text shown and the word searched.
     */
    public static class SearchHint {
        private String key;
        private String title;

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }
    }
}
