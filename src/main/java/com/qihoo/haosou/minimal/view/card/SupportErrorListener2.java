package com.qihoo.haosou.minimal.view.card;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qihoo.haosou.msearchpublic.util.Logger;

/**
 * Logs a failed support-count request as a warning under tag "yyy". supportCounts is left
 * untouched, so the adapter keeps whatever value that item already had.
 */
class SupportErrorListener2
  implements Response.ErrorListener
{
  final CardNovelProvider owner;

  SupportErrorListener2(CardNovelProvider paramCardNovelProvider)
  {
    this.owner = paramCardNovelProvider;
  }

  @Override
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    Logger.logWarningWithTag("yyy", "CardNovelProvider: requestSupportData error!!! " + paramVolleyError.getMessage());
  }
}
