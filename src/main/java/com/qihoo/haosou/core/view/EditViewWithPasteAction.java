/*
 * An EditText that notifies an optional listener when the paste context-menu item is chosen.
 */
package com.qihoo.haosou.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditViewWithPasteAction extends EditText{

	private PasteActionListener pasteAction;
	
	public EditViewWithPasteAction(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EditViewWithPasteAction(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditViewWithPasteAction(Context context) {
		super(context);
	}
	
	@Override
	public boolean onTextContextMenuItem(int id) {
		// The listener runs before the superclass performs the paste, so it sees the text as it
		// was; every menu item, paste included, still goes to the default handling.
		if(id == android.R.id.paste && pasteAction != null){
			pasteAction.onPaste();
		}
		return super.onTextContextMenuItem(id);
	}
	
	public void setPasteAction(PasteActionListener l){
		pasteAction = l;
	}

}
