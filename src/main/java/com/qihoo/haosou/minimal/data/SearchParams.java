package com.qihoo.haosou.minimal.data;

import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.OpenTarget;

/**
 * Search parameters. The field initialisers for source and type never take effect, because both
 * constructors overwrite every field, so a null source passed in stays null.
 */
public class SearchParams {
	public String query;
	public String source = "msearch_sapp_index_input";
	/**
	 * Ordinal of the SearchType.
	 */
	public int type = 0;
	public OpenMode openMode;
	public OpenTarget openPosition;
	public SearchParams(String query, String source, int type, OpenMode openMode) {
		// Defaults the open target to OpenTarget.home, as SearchRequest does.
		this(query, source, type, openMode, OpenTarget.home);
	}
    public SearchParams(String query, String source, int type, OpenMode openMode, OpenTarget openPosition) {
        this.query = query;
        this.source = source;
        this.type = type;
        this.openMode = openMode;
        this.openPosition = openPosition;
    }
}
