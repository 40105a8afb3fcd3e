/*
 * Describes a card by its id and view provider class, and accepts its data and mode as strings.
 */
package com.qihoo.haosou.core.view;

public interface CardHost {
	public abstract String getCardId();
	public abstract Class<? extends CardViewProvider> getViewProviderClass();
	public abstract void setCardData(String data);
	public abstract void setCardMode(String mode);
}
