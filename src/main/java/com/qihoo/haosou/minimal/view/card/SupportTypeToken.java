package com.qihoo.haosou.minimal.view.card;

import com.google.gson.reflect.TypeToken;
import com.qihoo.haosou.minimal.json.CardNovelGetSupportJson;

/**
 * Gson type token whose getType gives CardNovelGetSupportJson, the target type updateSupportCount
 * parses replies into.
 */
class SupportTypeToken extends TypeToken<CardNovelGetSupportJson>
{
  final CardNovelProvider owner;

  SupportTypeToken(CardNovelProvider paramCardNovelProvider)
  {
    this.owner = paramCardNovelProvider;
  }
}
