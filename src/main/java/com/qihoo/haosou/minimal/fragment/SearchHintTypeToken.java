/*
 * Gson TypeToken subclass that captures SearchHintJson as the type for parsing hint data.
 */
package com.qihoo.haosou.minimal.fragment;

import com.google.gson.reflect.TypeToken;
import com.qihoo.haosou.minimal.json.SearchHintJson;

class SearchHintTypeToken extends TypeToken<SearchHintJson> {
    final SearchFloatFragment fragment;

    SearchHintTypeToken(SearchFloatFragment fragment) {
        this.fragment = fragment;
    }
}
