package com.qihoo.haosou.minimal.json;

import java.io.Serializable;

/**
 * Gson fills this class by field name, so the field names must match the JSON keys; the getter
 * names are free to differ. Serializable because card lists travel inside a CardDataBaseJson in a
 * Bundle.
 */
public class CardDataJson implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cardid = null;
	private String type = "";
	private int is_online;
	/**
	 * Declared as Object, so Gson yields generic maps, lists, strings or numbers here, and callers
	 * must convert it themselves.
	 */
	private Object data;

	public CardDataJson() {

	}

	/**
	 * Stays null unless the JSON carries a cardid key.
	 */
	public String getCardId() {
		return cardid;
	}

	public void setCardId(String cardid) {
		this.cardid = cardid;
	}

	public String getType() {
		return type;
	}

	public void setType(String string) {
		this.type = string;
	}

	public void setOnline(int online) {
		this.is_online = online;
	}

	/**
	 * Returns 0 when the JSON has no is_online key.
	 */
	public int isOnline() {
		return this.is_online;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getData() {
		return this.data;
	}
}
