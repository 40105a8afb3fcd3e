/*
 * Gson type token for CardDataBaseJson, letting a parser read JSON into that generic type; it also
 * holds the owning activity.
 */
package com.qihoo.haosou.minimal.activity;

import com.google.gson.reflect.TypeToken;
import com.qihoo.haosou.minimal.json.CardDataBaseJson;

class AddCardTypeToken extends TypeToken<CardDataBaseJson> {

    final AddCardActivity activity;

    AddCardTypeToken(AddCardActivity activity){
        this.activity = activity;
    }
}
