/*
 * Wraps a response whose data object carries one string, anum, which stays empty when the key is
 * missing; Gson fills both levels by field name.
 */
package com.qihoo.haosou.minimal.json;

public class CardNovelGetSupportJson {
	private CardNovelGetSupportJsonData data;
	
	public CardNovelGetSupportJsonData getData() {
		return data;
	}

	public void setData(CardNovelGetSupportJsonData data) {
		this.data = data;
	}

	public class CardNovelGetSupportJsonData {
		private String anum = "";

		public String getAnum() {
			return anum;
		}

		public void setAnum(String anum) {
			this.anum = anum;
		}
	}
}
