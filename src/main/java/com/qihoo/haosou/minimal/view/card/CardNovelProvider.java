/*
 * Builds and fills a novel card view whose content comes either from the card bean or, for card id
 * "19", from a network request backed by a SharedPreferences cache. createView inflates the layout
 * and keeps its child views in fields, and most later calls (the three-argument bindData,
 * applyTheme, showShelf) dereference those fields, so it must run first. Card data flows through
 * bindData, which shows the shelf, reloads only support counts when the data repeats, or rebuilds
 * the list and menu and starts one support-count request per tagged item. Separate listener
 * classes receive the network responses and call back into cachedData, saveCache, bindData,
 * updateSupportCount and showShelf.
 */
package com.qihoo.haosou.minimal.view.card;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.core.view.CardActionListener;
import com.qihoo.haosou.core.view.CardTitleView;
import com.qihoo.haosou.core.view.CardViewProvider;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.CardTypeBean;
import com.qihoo.haosou.minimal.json.CardDataJson;
import com.qihoo.haosou.minimal.json.CardNovelGetSupportJson;
import com.qihoo.haosou.minimal.json.CardNovelItemData;
import com.qihoo.haosou.minimal.json.CardNovelJsonData;
import com.qihoo.haosou.minimal.json.MsoJsonParser;
import com.qihoo.haosou.minimal.settings.SearchUrls;
import com.qihoo.haosou.minimal.view.LinearLayoutForListView;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class CardNovelProvider
  implements View.OnClickListener, CardViewProvider
{
  /**
   * Must be set before refresh runs for a card other than "19", because refresh calls it without a
   * null check.
   */
  private CardActionListener callback;
  /**
   * The last JSON string fully bound by bindData, or "" until the first bind. bindData compares
   * against it to spot repeated data, and the error listener reads it to decide whether to show
   * the shelf.
   */
  String cachedData = "";
  Context context;
  String cardId;
  /**
   * The position passed to createView, reused by onResume, refresh and bindData when they
   * re-request data for card "19".
   */
  private int position;
  ImageLoader imageLoader;
  private LinearLayoutForListView listView;
  private NovelCardAdapter adapter;
  MsoJsonParser jsonParser = new MsoJsonParser();
  CardTitleView titleView;
  LinearLayout contentLayout;
  View rootView;
  CardModeMenuLayout menuLayout;
  private View emptyView;
  private TextView nullItemNameView;
  private TextView nullItemContentView;
  /**
   * Support counts keyed by item index as a string (for example "0", "1"). It is handed to the
   * adapter as its vote map and cleared whenever a different data string is bound.
   */
  private HashMap<String, String> supportCounts = new HashMap();

  /**
   * Issues a Volley GET (method 0) to the item's tag string as the URL. The response listener
   * carries paramInt, so each reply updates the count for the item it was requested for.
   */
  private void loadSupportData(int paramInt, String paramString)
  {
    StringRequest localStringRequest = new StringRequest(0, paramString, new SupportResponseListener2(this, paramInt), new SupportErrorListener2(this));
    HttpManager.getInstance().addToRequestQueue(localStringRequest);
  }

  /**
   * Parses the reply with Gson into CardNovelGetSupportJson, stores its anum under the item index,
   * and redraws the adapter. A parse failure is logged under tag "card", and a reply with no data
   * object changes nothing.
   */
  protected void updateSupportCount(int paramInt, String paramString)
  {
    Object localObject = new Gson();
    try
    {
      localObject = (CardNovelGetSupportJson)((Gson)localObject).fromJson(paramString, new SupportTypeToken(this).getType());
      if ((localObject != null) && (((CardNovelGetSupportJson)localObject).getData() != null))
      {
        this.supportCounts.put(String.valueOf(paramInt), ((CardNovelGetSupportJson)localObject).getData().getAnum());
        this.adapter.setVoteMap(this.supportCounts);
        this.adapter.notifyDataSetChanged();
        // The item click listener is set again after each update, in the same way as every other
        // place that refreshes the adapter.
        this.listView.setOnItemClickListener(this.adapter);
        return;
      }
    }
    catch (Exception localException)
    {
      Logger.logDebugWithTag("card", "cardnovel:" + localException.getMessage());
    }
  }

  @Override
  public void setStyle(int paramInt)
  {
    if (this.titleView != null)
      this.titleView.setPosition(paramInt);
  }

  /**
   * Returns the title view's stored position rather than a layout id, or -1 while createView has
   * not yet created the title view.
   */
  @Override
  public int getLayoutRes()
  {
    if (this.titleView != null)
      return this.titleView.getPosition();
    return -1;
  }

  @Override
  public void setActionListener(CardActionListener paramCardActionListener)
  {
    this.callback = paramCardActionListener;
  }

  @Override
  public void recycle()
  {
  }

  /**
   * Only card "19" fetches fresh data on resume. Other cards keep whatever the bean last supplied.
   */
  @Override
  public void onResume()
  {
    if ("19".equals(this.cardId))
      requestCardData("search_card", this.position);
  }

  @Override
  public void onPause()
  {
  }

  @Override
  public void onClick(View paramView)
  {
  }

  @Override
  public View createView(Context paramContext, LayoutInflater paramLayoutInflater, Object paramObject, int paramInt)
  {
    Logger.logDebugWithTag("yyy", "setItemView");
    paramObject = (CardTypeBean)paramObject;
    this.context = paramContext;
    this.position = paramInt;
    View localView = paramLayoutInflater.inflate(R.layout.card_novel, null);
    this.titleView = ((CardTitleView)localView.findViewById(R.id.card_mode6_title));
    this.listView = ((LinearLayoutForListView)localView.findViewById(R.id.content_list));
    this.emptyView = localView.findViewById(R.id.shelf_nodata);
    this.nullItemNameView = ((TextView)this.emptyView.findViewById(R.id.card_novel_null_item_name));
    this.nullItemContentView = ((TextView)this.emptyView.findViewById(R.id.card_novel_null_item_content));
    this.emptyView.setOnClickListener(new ShelfClickListener(this));
    this.titleView.setOnRefreshListener(new RefreshListener(this));
    this.contentLayout = ((LinearLayout)localView.findViewById(R.id.card_mode6_content));
    this.menuLayout = ((CardModeMenuLayout)localView.findViewById(R.id.card_mode6_menu));
    this.imageLoader = HttpManager.getInstance().getImageLoader();
    this.cardId = ((CardTypeBean)paramObject).getCardId();
    Logger.logDebugWithTag("yyy", "mCardId==" + this.cardId);
    Logger.logDebugWithTag("yyy", "bean.getCardData()==" + ((CardTypeBean)paramObject).getCardData());
    // For card "19", cached data is shown at once and a network request is then started to replace
    // it. loadCachedData reads preferences again on each of its three calls here.
    if ("19".equals(this.cardId))
    {
      Logger.logDebugWithTag("yyy", "getCardNovelCache==" + loadCachedData());
      if (loadCachedData() != null)
        bindData(paramContext, loadCachedData(), "19");
      requestCardData("search_card", paramInt);
      // The refresh image is hidden for card "19", so its content updates come from onResume and
      // bindData rather than the refresh button.
      this.titleView.getmRefreshImageView().setVisibility(8);
    }
    else
    {
      bindData(paramContext, ((CardTypeBean)paramObject).getCardData(), this.cardId);
    }
    setStyle(paramInt);
    this.rootView = localView;
    return localView;
  }

  /**
   * Card "19" refetches its own data. Other cards count the click under the Card_Refresh action
   * with the card id appended and ask the host callback to act, passing -1 and "" as arguments.
   */
  protected void refresh()
  {
    if (!"19".equals(this.cardId))
    {
      FunctionCount localFunctionCount = UrlCount.FunctionCount.Card_Refresh;
      UrlCount.functionCount(localFunctionCount.getAction() + this.cardId);
      this.callback.onCardActionWithArgs(this.cardId, -1, "");
    }
    else
    {
      requestCardData("search_card", this.position);
    }
  }

  /**
   * Does nothing until createView has set titleView. Card "19" ignores the bean's data and fetches
   * from the network instead.
   */
  @Override
  public void bindData(Context paramContext, Object paramObject)
  {
    if (this.titleView != null)
    {
      paramObject = (CardTypeBean)paramObject;
      if ("19".equals(this.cardId))
        requestCardData("search_card", this.position);
      else
        bindData(paramContext, ((CardTypeBean)paramObject).getCardData(), ((CardTypeBean)paramObject).getCardId());
    }
  }

  /**
   * paramString2 is the card id and decides the card "19" rules. Example: for card "19", a parse
   * result whose item list is empty shows the shelf, while any other card builds an empty list.
   */
  void bindData(Context paramContext, String paramString1, String paramString2)
  {
    Object localObject2 = this.jsonParser.parseCardNovelData(paramString1);
    int i = 0;
    // A string the parser cannot read leaves the current view untouched, except for card "19",
    // which falls back to the shelf.
    if (localObject2 == null)
    {
      Logger.logWarning("error!!! setProviderData modeData is null");
      if ("19".equals(paramString2))
        showShelf();
    }
    else if ((!TextUtils.isEmpty(this.cachedData)) && (this.cachedData.equals(paramString1)))
    {
      // same data as already shown: only reload the support counts
      try
      {
        // Exceptions are swallowed here, so a null item list on repeated data simply skips the
        // count reload.
        ArrayList localArrayList = ((CardNovelJsonData)localObject2).getItems_data();
        while (i < localArrayList.size())
        {
          if (!TextUtils.isEmpty(((CardNovelItemData)localArrayList.get(i)).getTag()))
            loadSupportData(i, ((CardNovelItemData)localArrayList.get(i)).getTag());
          i++;
        }
      }
      catch (Exception localException)
      {
      }
    }
    else
    {
      this.listView.setVisibility(0);
      this.emptyView.setVisibility(8);
      // Recording the string before the work below means a second bind with the same text takes
      // the counts-only branch above.
      this.cachedData = paramString1;
      // Old counts are dropped because item indices may now refer to different books.
      this.supportCounts.clear();
      this.titleView.setTitleText(((CardNovelJsonData)localObject2).getCard_title());
      Object localObject1 = ((CardNovelJsonData)localObject2).getItems_data();
      if (localObject1 == null)
        localObject1 = new ArrayList();
      // Card "19" with no items shows the shelf. Other cards build the list even when it is empty.
      // A null list is treated as an empty one.
      if (((localObject1 != null) && (((ArrayList)localObject1).size() != 0)) || (!"19".equals(paramString2)))
      {
        // One adapter is created on the first bind and reused afterwards, with its items swapped
        // in place.
        if (this.adapter == null)
        {
          this.adapter = new NovelCardAdapter(paramContext, (ArrayList)localObject1, paramString2);
          this.listView.setAdapter(this.adapter);
          this.listView.setOnItemClickListener(this.adapter);
        }
        else
        {
          this.adapter.setItems((ArrayList)localObject1);
          this.adapter.notifyDataSetChanged();
          this.listView.setOnItemClickListener(this.adapter);
        }
        // Each item with a non-empty tag starts its own support request. Replies arrive later and
        // fill supportCounts by index.
        i = 0;
        while (i < ((ArrayList)localObject1).size())
        {
          if (!TextUtils.isEmpty(((CardNovelItemData)((ArrayList)localObject1).get(i)).getTag()))
            loadSupportData(i, ((CardNovelItemData)((ArrayList)localObject1).get(i)).getTag());
          i++;
        }
        localObject1 = ((CardNovelJsonData)localObject2).getMenu_data();
        if (localObject1 != null)
        {
          this.menuLayout.setVisibility(0);
          this.menuLayout.setMenuView((ArrayList)localObject1);
          this.menuLayout.setCardId(paramString2);
          // For card "19" only, the first child of the menu layout opens the URL of the first menu
          // entry.
          if ("19".equals(paramString2))
          {
            localObject2 = this.menuLayout.getChildAt(0);
            ((View)localObject2).setOnClickListener(new MenuClickListener(this, (ArrayList)localObject1));
          }
        }
        else
          this.menuLayout.setVisibility(8);
      }
      else
      {
        showShelf();
      }
    }
  }

  /**
   * Every view field is dereferenced, so createView must have run first. The adapter is restyled
   * only while the shelf view is not visible.
   */
  @Override
  public void applyTheme(int paramInt, TypedArray paramTypedArray)
  {
    this.titleView.applyTheme(paramInt, paramTypedArray);
    this.menuLayout.applyStyle(paramInt, paramTypedArray);
    this.rootView.setBackgroundResource(paramTypedArray.getResourceId(12, 0));
    this.nullItemNameView.setTextColor(paramTypedArray.getColor(1, 0));
    this.nullItemContentView.setTextColor(paramTypedArray.getColor(6, 0));
    this.emptyView.setBackgroundResource(paramTypedArray.getResourceId(13, 0));
    if ((this.emptyView != null) && (this.emptyView.getVisibility() != 0) && (this.adapter != null))
      this.adapter.applyStyle(paramInt, paramTypedArray);
    if (("19".equals(this.cardId)) && (this.listView != null) && (this.adapter != null))
      this.listView.setOnItemClickListener(this.adapter);
  }

  /**
   * The request URL comes from SearchUrls for the given key. Success is handled by
   * NovelDataResponseListener, which caches the response and binds it as card "19". paramInt is
   * not read.
   */
  public void requestCardData(String paramString, int paramInt)
  {
    String str = SearchUrls.getNovelCardUrl(paramString);
    NovelDataResponseListener localNovelDataResponseListener = new NovelDataResponseListener(this);
    NovelDataErrorListener localNovelDataErrorListener = new NovelDataErrorListener(this);
    StringRequest localStringRequest = new StringRequest(str, localNovelDataResponseListener, localNovelDataErrorListener);
    HttpManager.getInstance().addToRequestQueue(localStringRequest);
  }

  /**
   * Stores the raw response text privately under "msearch_card_novel"/"card_novel". commit writes
   * synchronously before returning.
   */
  void saveCache(String paramString)
  {
    this.context.getSharedPreferences("msearch_card_novel", 0).edit().putString("card_novel", paramString).commit();
  }

  /**
   * Applies the same unwrapping as the response listener: the saved response is parsed as a
   * card-data list, and the first entry's data is re-serialized to JSON. If the saved text does
   * not parse into a non-empty list, it is returned unchanged.
   */
  private String loadCachedData()
  {
    String str = this.context.getSharedPreferences("msearch_card_novel", 0).getString("card_novel", "");
    Gson localGson = new Gson();
    Object localObject = this.jsonParser.parseCardDataBase(str);
    if ((localObject != null) && (((ArrayList)localObject).size() != 0))
      str = localGson.toJson(((CardDataJson)((ArrayList)localObject).get(0)).getData());
    return str;
  }

  /**
   * Replaces the list and menu with the empty-shelf view and swaps the title for the shelf string
   * resource.
   */
  public void showShelf()
  {
    this.listView.setVisibility(8);
    this.emptyView.setVisibility(0);
    this.titleView.setTitleText(this.context.getResources().getString(R.string.card_shelf_title));
    this.menuLayout.setVisibility(8);
  }
}
