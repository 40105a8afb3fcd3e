package com.qihoo.haosou.minimal.view.card;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On a network error, only card "19" with no cached data yet shows the shelf. cachedData starts
 * as "", so empty counts as none.
 */
class NovelDataErrorListener
  implements Response.ErrorListener
{
  final CardNovelProvider owner;

  NovelDataErrorListener(CardNovelProvider paramCardNovelProvider)
  {
    this.owner = paramCardNovelProvider;
  }

  @Override
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    if ((TextUtils.isEmpty(this.owner.cachedData)) && ("19".equals(this.owner.cardId)))
      this.owner.showShelf();
  }
}
