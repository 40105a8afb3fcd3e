package com.qihoo.haosou.minimal.view.card;

import android.view.View;

/**
 * Opens the owning NaviCard's title URL on click, and does nothing while its navigation data is
 * still null.
 */
class TitleClickListener
  implements View.OnClickListener
{
  final NaviCard owner;

  TitleClickListener(NaviCard paramNaviCard)
  {
    this.owner = paramNaviCard;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.owner.naviData != null)
      this.owner.openUrl(this.owner.naviData.getTitle_url());
  }
}
