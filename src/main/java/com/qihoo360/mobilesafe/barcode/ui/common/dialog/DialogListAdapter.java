/*
 * Feeds the dialog's list by reading the dialog's item and icon arrays on every call and handing
 * row building back to the dialog, so the dialog owns both the data and the row layout.
 */
package com.qihoo360.mobilesafe.barcode.ui.common.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 内部ListView的Adapter类
 */
class DialogListAdapter extends BaseAdapter {
	
	final CommonListDialog dialog;
	
	DialogListAdapter(CommonListDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		// A null item array shows an empty list rather than failing.
		return dialog.mItems == null ? 0 : dialog.mItems.length;
	}

	@Override
	public Object getItem(int position) {
		return dialog.mItems == null ? null : dialog.mItems[position];
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row type is chosen by whether icon ids were given.
		return dialog.mItemsDrawId != null ? dialog.getListImageRowView(position, convertView, parent) : dialog.getListRowView(position, convertView, parent);
	}
}
