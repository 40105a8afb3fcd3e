package com.qihoo.haosou.minimal.view.card;

import android.text.TextUtils;

import com.android.volley.Response;
import com.qihoo.haosou.msearchpublic.util.Logger;

/**
 * Carries one item's list index along with its support-count request. It hands a non-empty reply
 * to updateSupportCount for that index and only logs an empty or null reply.
 */
class SupportResponseListener2
  implements Response.Listener<String>
{
  final CardNovelProvider owner;
  /**
   * The item index at the time of the request. It becomes the key into supportCounts.
   */
  final int position;

  SupportResponseListener2(CardNovelProvider paramCardNovelProvider, int paramInt)
  {
    this.owner = paramCardNovelProvider;
    this.position = paramInt;
  }

  @Override
  public void onResponse(String paramString)
  {
    onSupportResponse(paramString);
  }

  public void onSupportResponse(String paramString)
  {
    if (!TextUtils.isEmpty(paramString))
      this.owner.updateSupportCount(this.position, paramString);
    else
      Logger.logWarningWithTag("yyy", "CardNovelProvider: requestSupportData error!!! empty response");
  }
}
