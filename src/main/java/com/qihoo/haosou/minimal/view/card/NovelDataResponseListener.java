/*
 * Handles a successful card "19" data fetch. A response that does not parse into a non-empty
 * card-data list shows the shelf and is not cached. Otherwise the raw text is saved before the
 * first entry is checked, and that entry's data is re-serialized to JSON and bound as card "19".
 */
package com.qihoo.haosou.minimal.view.card;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.qihoo.haosou.minimal.json.CardDataJson;

import java.util.ArrayList;

class NovelDataResponseListener
  implements Response.Listener<String>
{
  final CardNovelProvider owner;

  NovelDataResponseListener(CardNovelProvider paramCardNovelProvider)
  {
    this.owner = paramCardNovelProvider;
  }

  @Override
  public void onResponse(String paramString)
  {
    onNovelDataResponse(paramString);
  }

  public void onNovelDataResponse(String paramString)
  {
    Gson localGson = new Gson();
    Object localObject = this.owner.jsonParser.parseCardDataBase(paramString);
    if ((localObject == null) || (((ArrayList)localObject).size() == 0))
    {
      this.owner.showShelf();
    }
    else
    {
      this.owner.saveCache(paramString);
      localObject = (CardDataJson)((ArrayList)localObject).get(0);
      if ((localObject == null) || (((CardDataJson)localObject).getData() == null))
        this.owner.showShelf();
      else
        this.owner.bindData(this.owner.context, localGson.toJson(((CardDataJson)localObject).getData()), "19");
    }
  }
}
