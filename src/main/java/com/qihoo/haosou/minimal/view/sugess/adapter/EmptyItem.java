/*
 * A marker entry with no data, added when there are no history words so an empty-history row is
 * drawn.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import com.qihoo.haosou.minimal.view.searchview.SearchSourceBase;

public class EmptyItem extends SearchSourceBase {
	public EmptyItem() {
		super();
	}
}
