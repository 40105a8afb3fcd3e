package com.qihoo.haosou.minimal.json;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Envelope of a card list response: the user's huid and the list of cards. It travels in a Bundle
 * (key "card_json") from AddCardActivity back to the home page, hence Serializable.
 */
public class CardDataBaseJson implements Serializable {
	private static final long serialVersionUID = 1L;

	private String huid;
	private ArrayList<CardDataJson> result;

	public CardDataBaseJson() {

	}

	public String getHuid() {
		return huid;
	}

	public ArrayList<CardDataJson> getResult() {
		return result;
	}

	public void setResult(ArrayList<CardDataJson> result) {
		this.result = result;
	}
}
