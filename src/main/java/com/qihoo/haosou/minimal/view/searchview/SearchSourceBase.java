package com.qihoo.haosou.minimal.view.searchview;

/**
 * Base of the rows in the suggestion list; SuggestionAdapter picks the row layout by subclass.
 */
public class SearchSourceBase {
}
