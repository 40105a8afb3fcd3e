package com.qihoo.haosou.minimal.view.card;

import android.view.View;

/**
 * Turns a refresh-button click on the tucao card into nextPage, which moves to the next page
 * locally without fetching new data.
 */
class TucaoRefreshListener
  implements View.OnClickListener
{
  final CardTucaoProvider owner;

  TucaoRefreshListener(CardTucaoProvider paramCardTucaoProvider)
  {
    this.owner = paramCardTucaoProvider;
  }

  @Override
  public void onClick(View paramView)
  {
    this.owner.nextPage();
  }
}
