/*
 * Opens the URL of the first menu entry through UrlJumper in the owning provider's context, no
 * matter which view was clicked.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

import com.qihoo.haosou.jump.UrlJumper;
import com.qihoo.haosou.minimal.json.CardMenuDataJson;

import java.util.ArrayList;

class MenuClickListener
  implements View.OnClickListener
{
  final CardNovelProvider owner;
  final ArrayList menuData;

  MenuClickListener(CardNovelProvider paramCardNovelProvider, ArrayList paramArrayList)
  {
    this.owner = paramCardNovelProvider;
    this.menuData = paramArrayList;
  }

  @Override
  public void onClick(View paramView)
  {
    UrlJumper localUrlJumper = new UrlJumper();
    String str = ((CardMenuDataJson)this.menuData.get(0)).getUrl();
    localUrlJumper.jump(this.owner.context, str);
  }
}
