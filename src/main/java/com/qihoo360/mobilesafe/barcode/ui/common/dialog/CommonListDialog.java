/*
 * Shows a dialog whose center area is a ListView of plain text rows or icon-plus-text rows, and
 * passes item clicks on to a listener the caller sets. Each constructor builds the list and a
 * DialogListAdapter, and that adapter calls back into getListRowView or getListImageRowView to
 * build each row. Single-line and ellipsize options are applied only when a row is first created,
 * so set them before items are shown. setItems swaps the arrays and refreshes the list.
 */
package com.qihoo360.mobilesafe.barcode.ui.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qihoo360.mobilesafe.barcode.common.R;
import com.qihoo360.mobilesafe.barcode.ui.common.layout.CommonListRow10;

/**
 * 窗口版以列表样式来实现.内嵌ListView类.
 * 列表点击事件的回调参数OnItemClickListener必需调用setOnItemClickListener()进行设定
 * 使用setItems()行设待显示内容,
 * 支持带图标和文字的列表([ICON]Text)或者只带文字的列表(Text)
 * 支持是否单行显示以避免长文本显示
 * 自动将列表显示到窗口中间{setCenterView(..)}
 *
 */
public class CommonListDialog extends CommonDialog implements
		android.widget.AdapterView.OnItemClickListener {
	
	/**
	 * 点击回调事件
	 */
	protected AdapterView.OnItemClickListener mItemClicklistener;
	
	/**
	 * 窗口中的listview组件
	 */
	protected ListView mListView;
	
	/**
	 * list显示的内容
	 */
	protected String[] mItems;
	
	/**
	 * listview图标内容
	 */
	protected int[] mItemsDrawId;
	
	/**
	 * list使用的Adapter
	 */
	protected DialogListAdapter mAdapter;
	
	/**
	 * 是否单行显示
	 */
	protected boolean mSingleLine = false;
	
	/**
	 * 文本太长时的省略方式,为null时不设置,需要时调用setEllipsize()方法
	 */
	protected TextUtils.TruncateAt mEllipsize = null;
	
	/**
	 * Affects only rows created after this call, because getListRowView and getListImageRowView
	 * apply it only to new rows.
	 */
	public void setSingleLine(boolean value){
		mSingleLine = value;
	}
	
	/**
	 * A null value leaves the row's own ellipsize setting alone; like setSingleLine, it reaches
	 * only rows created later.
	 */
	public void setEllipsize(TextUtils.TruncateAt value){
		mEllipsize = value;
	}
	
	public CommonListDialog(Context context) {
		super(context);
		initCenterView();
	}

	public CommonListDialog(Context context, int titleId) {
		// Resolves the title resource to a string and reuses the String constructor, so both paths
		// run initCenterView once.
		this(context, context.getString(titleId));
	}
	
	public CommonListDialog(Context context, String title) {
		super(context, title, "");
		initCenterView();
	}

	/**
	 * 初始化列表控件并放到窗口中间
	 */
	protected void initCenterView() {
    	mListView = new ListView(getContext());
    	mListView.setDivider(getContext().getResources().getDrawable(R.color.common_grey_color1));
    	mListView.setDividerHeight((int) getContext().getResources().getDimension(R.dimen.common_divider_width));
    	// The adapter reads mItems and mItemsDrawId from this dialog on every call, so setItems
    	// only has to swap the arrays.
    	mAdapter = new DialogListAdapter(this);
    	mListView.setAdapter(mAdapter);
    	mListView.setOnItemClickListener(this);
    	setCenterView(mListView);
	}
	
	/*
	 * 得列表控件
	 */
	public ListView getListView(){
		return mListView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no listener set, clicks are ignored.
		if(mItemClicklistener != null){
			mItemClicklistener.onItemClick(parent, view, position, id);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		mItemClicklistener = listener;
	}

	/**
	 * 自行设定显示的文字内容数组
	 */
	public void setItems(String[] items){
		mItems = items;
		mItemsDrawId = null;
		// Set again, not notified, so rows recycled from the icon list are dropped.
		mListView.setAdapter(mAdapter);
	}
	
	/**
	 * 同时设定显示的文字内容数组和图标
	 * @param items 文字内容数组
	 * @param drawIds 图标资源Id数组
	 */
	public void setItems(String[] items, int[] drawIds){
		mItems = items;
		// Switches the adapter to icon rows because the array is non-null; drawIds needs at least
		// as many entries as items, since both are read at the same position.
		mItemsDrawId = drawIds;
		mAdapter.notifyDataSetChanged();
	}
	
	protected View getListRowView(int position, View convertView, ViewGroup parent){
		CommonListRow10 row = null;
		// A new row gets both images hidden and the text options applied; a recycled row keeps its
		// settings and only its text is replaced.
		if(convertView == null){
			row = new CommonListRow10(getContext());
			row.setClickable(false);
			row.getImageIcon().setVisibility(View.GONE);
			row.getImageRight().setVisibility(View.GONE);
			row.getTitleView().setSingleLine(mSingleLine);
			if(mEllipsize != null){
				row.getTitleView().setEllipsize(mEllipsize);
			}
		}else{
			row = (CommonListRow10)convertView;
		}
		if(row != null){
			// position stays below mItems.length because the adapter's getCount returns that
			// length.
			row.setTitleText(mItems[position]);
		}
		return row;
	}
	
	protected View getListImageRowView(int position, View convertView, ViewGroup parent){
		CommonListRow10 row = null;
		if(convertView == null){
			row = new CommonListRow10(getContext());
			row.setClickable(false);
			// Icon rows drop the row padding and show the left icon, unlike plain rows.
			row.setRowPadding(0, 0, 0, 0);
			row.getImageIcon().setVisibility(View.VISIBLE);
			row.getImageRight().setVisibility(View.GONE);
			row.getTitleView().setSingleLine(mSingleLine);
			if(mEllipsize != null){
				row.getTitleView().setEllipsize(mEllipsize);
			}
		}else{
			row = (CommonListRow10)convertView;
		}
		if(row != null){
			// Throws ArrayIndexOutOfBoundsException if drawIds is shorter than items, for example
			// 3 items with 2 icons at position 2.
			row.setImageIcon(mItemsDrawId[position]);
			row.setTitleText(mItems[position]);
		}
		return row;
	
	}
}
