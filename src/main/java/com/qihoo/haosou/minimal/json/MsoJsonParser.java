/*
 * Turns JSON strings into the card model objects with Gson, one method per target type. Each
 * method checks for a null or empty string, builds a fresh Gson, decodes through a TypeToken and
 * returns the object, or null when the input is empty, decodes to nothing or is malformed.
 * Malformed input is caught as JsonSyntaxException and logged as a warning under the card tag;
 * other Gson exceptions are not caught here and reach the caller. Only parseCardDataBase has a
 * side effect: it saves the response's huid into AppSettings.
 */
package com.qihoo.haosou.minimal.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.util.ArrayList;

/**
 * [Json数据解析类]
 */
public class MsoJsonParser {
	public CardDataJson parseCardCache(String json) {
		CardDataJson cardCacheJson = null;
		if (!TextUtils.isEmpty(json)) {
			Gson gson = new Gson();
			try {
				// The anonymous TypeToken subclass captures the target type; for these non-generic
				// classes it gives the same result as passing the class itself.
				cardCacheJson = gson.fromJson(json,
						new TypeToken<CardDataJson>() {
						}.getType());
			} catch (JsonSyntaxException e) {
				Logger.logWarningWithTag("card",
						"parseCardCache error!!!" + e.getMessage());
			}
		}
		return cardCacheJson;
	}

	public ArrayList<CardDataJson> parseCardDataBase(String json) {
		if (!TextUtils.isEmpty(json)) {
			Gson gson = new Gson();
			try {
				CardDataBaseJson dataBase = gson.fromJson(json,
						new TypeToken<CardDataBaseJson>() {
						}.getType());
				// Gson returns null for input that holds no JSON value, such as whitespace only or
				// the literal null, so this guard keeps that case away from the getters.
				if (dataBase != null) {
					// The huid is saved before the list is returned, so it is stored even when the
					// result list is null or empty.
					AppSettings.setCardHuidValue(dataBase.getHuid());
					return dataBase.getResult();
				}
			} catch (JsonSyntaxException e) {
				Logger.logWarningWithTag("card",
						"parseCardDataBase error!!!" + e.getMessage());
			}
		}
		return null;
	}

	public CardJsonRecommend parseRecommendBase(String json) {
		CardJsonRecommend cardBase = null;
		if (!TextUtils.isEmpty(json)) {
			Gson gson = new Gson();
			try {
				cardBase = gson.fromJson(json,
						new TypeToken<CardJsonRecommend>() {
						}.getType());
			} catch (JsonSyntaxException e) {
				Logger.logWarningWithTag("card",
						"parseRecommendBase error!!!" + e.getMessage());
			}
		}
		return cardBase;

	}

	/**
	 * [通用Card Json Data解析方法]
	 * 
	 */
	public CardJsonData parseCardJsonData(String json) {
		Gson gson = new Gson();
		try {
			if (!TextUtils.isEmpty(json)) {
				CardJsonData jsonData = gson.fromJson(json,
						new TypeToken<CardJsonData>() {
						}.getType());
				if (jsonData != null) {
					return jsonData;
				}
			}
		} catch (JsonSyntaxException e) {
			Logger.logWarningWithTag("card",
					"parseCardJsonData error!!!" + e.getMessage());
		}
		// Reached both for empty input and after a logged syntax error, so callers cannot tell
		// those cases apart from the return value.
		return null;
	}

	public CardHotwordJson parseCardHotwordJson(String json) {
		Gson gson = new Gson();
		try {
			if (!TextUtils.isEmpty(json)) {
				CardHotwordJson hotwordCard = gson.fromJson(json,
						new TypeToken<CardHotwordJson>() {
						}.getType());
				if (hotwordCard != null) {
					return hotwordCard;
				}
			}
		} catch (JsonSyntaxException e) {
			Logger.logWarningWithTag("card",
					"parseCardJsonData error!!!" + e.getMessage());
		}
		return null;
	}

	public CardTucaoJson parseCardTucaoJson(String json) {
		Gson gson = new Gson();
		try {
			if (!TextUtils.isEmpty(json)) {
				CardTucaoJson tucaoCard = gson.fromJson(json,
						new TypeToken<CardTucaoJson>() {
						}.getType());
				if (tucaoCard != null) {
					return tucaoCard;
				}
			}
		} catch (JsonSyntaxException e) {
			Logger.logWarningWithTag("card",
					"parseCardJsonData error!!!" + e.getMessage());
		}
		return null;
	}

	public CardNovelJsonData parseCardNovelData(String json) {

		Gson gson = new Gson();
		try {
			if (!TextUtils.isEmpty(json)) {
				CardNovelJsonData novelCard = gson.fromJson(json,
						new TypeToken<CardNovelJsonData>() {
						}.getType());
				if (novelCard != null) {
					return novelCard;
				}
			}
		} catch (JsonSyntaxException e) {
			Logger.logWarningWithTag("card",
					"parseCardJsonData error!!!" + e.getMessage());
		}
		return null;
	}

	public CardNaviJsonData parseCardNaviData(String json) {
		Gson gson = new Gson();
		try {
			if (!TextUtils.isEmpty(json)) {
				CardNaviJsonData naviCard = gson.fromJson(json,
						new TypeToken<CardNaviJsonData>() {
						}.getType());
				if (naviCard != null) {
					return naviCard;
				}
			}
		} catch (JsonSyntaxException e) {
			Logger.logWarningWithTag("card",
					"parseCardJsonData error!!!" + e.getMessage());
		}
		return null;
	}
}
