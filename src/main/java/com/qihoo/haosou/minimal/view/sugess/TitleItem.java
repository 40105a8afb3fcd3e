/*
 * Holds the text of a section heading that the suggestion adapter shows as a title row.
 */
package com.qihoo.haosou.minimal.view.sugess;

import com.qihoo.haosou.minimal.view.searchview.SearchSourceBase;

public class TitleItem extends SearchSourceBase{
	public String text;
	
	public TitleItem(String text) {
		super();
		this.text = text;
	}
}
