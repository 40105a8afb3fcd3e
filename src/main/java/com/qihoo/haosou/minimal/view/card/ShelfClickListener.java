package com.qihoo.haosou.minimal.view.card;

import android.view.View;

import com.qihoo.haosou.jump.UrlJumper;

/**
 * Opens a fixed app link through UrlJumper, using the owner's context, whenever the empty-shelf
 * view is clicked.
 */
class ShelfClickListener
  implements View.OnClickListener
{
  final CardNovelProvider owner;

  ShelfClickListener(CardNovelProvider paramCardNovelProvider)
  {
    this.owner = paramCardNovelProvider;
  }

  @Override
  public void onClick(View paramView)
  {
    new UrlJumper().jump(this.owner.context, "qnovel://home/from=haosou_card");
  }
}
