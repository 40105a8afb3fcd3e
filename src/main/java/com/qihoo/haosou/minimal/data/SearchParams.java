package com.qihoo.haosou.minimal.data;

import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.OpenTarget;

/**
 * Search parameters. The field initialisers for index and offset never take effect, because both
 * constructors overwrite every field, so a null index passed in stays null.
 */
public class SearchParams {
	public String query;
	public String index = "msearch_sapp_index_input";
	public int offset = 0;
	public OpenMode mode;
	public OpenTarget target;
	public SearchParams(String query, String index, int offset, OpenMode mode) {
		// Defaults the open target to OpenTarget.home, as SearchRequest does.
		this(query, index, offset, mode, OpenTarget.home);
	}
    public SearchParams(String query, String index, int offset, OpenMode mode, OpenTarget target) {
        this.query = query;
        this.index = index;
        this.offset = offset;
        this.mode = mode;
        this.target = target;
    }
}
