package com.qihoo.haosou.minimal.view.card;

import android.view.View;

/**
 * Forwards a refresh-button click to the owner's refresh, which refetches or delegates to the host
 * depending on card id.
 */
class RefreshListener
  implements View.OnClickListener
{
  final CardNovelProvider owner;

  RefreshListener(CardNovelProvider paramCardNovelProvider)
  {
    this.owner = paramCardNovelProvider;
  }

  @Override
  public void onClick(View paramView)
  {
    this.owner.refresh();
  }
}
