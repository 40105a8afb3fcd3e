package com.qihoo.haosou.minimal.view.card;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * On a network error, only card "19" with null cachedData shows the shelf. cachedData starts as
 * "", not null.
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
    if ((this.owner.cachedData == null) && ("19".equals(this.owner.cardId)))
      this.owner.showShelf();
  }
}
