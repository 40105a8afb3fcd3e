/*
 * Callback for card views to report an action, optionally with an item index and argument string.
 */
package com.qihoo.haosou.core.view;

public interface CardActionListener{

	/**
	 * 只传递卡片action而不传递action扩展参数
	 */
	public abstract void onCardAction(String action);
	
	/**
	 * 列表类卡片需要选中item行时，需要传递action和该对象数据
	 */
	public abstract void onCardActionWithArgs(String action,int pi,String argu);
}
