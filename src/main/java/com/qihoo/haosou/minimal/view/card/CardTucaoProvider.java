/*
 * Shows a tucao card as pages of three items: one "multi" item with up to three images and two
 * "common" items with one image each. createView collects the title and image views into fixed
 * arrays and sets the image loader and card id, then bindCard parses the bean's JSON and shows
 * page 0. The refresh button only cycles pages through nextPage, and clicks on the three item
 * layouts open the URL of whichever items the current pageIndex points at. bindCard accepts only
 * parsed data with non-empty multi and common lists that differs from the last accepted data.
 */
package com.qihoo.haosou.minimal.view.card;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou._public.http.MSearchImageLoader;
import com.qihoo.haosou.msearchpublic.util.DeviceUtils;
import com.qihoo.haosou.core.view.CardActionListener;
import com.qihoo.haosou.core.view.CardTitleView;
import com.qihoo.haosou.core.view.CardViewProvider;
import com.qihoo.haosou.core.view.MaskImageView;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.CardTypeBean;
import com.qihoo.haosou.minimal.json.CardTucaoJson;
import com.qihoo.haosou.minimal.json.MsoJsonParser;
import com.qihoo.haosou.minimal.receivers.NetworkStateMonitor;
import com.qihoo.haosou.minimal.view.appcard.ImageViewListener;
import com.qihoo.haosou.msearchpublic.util.Logger;
import com.qihoo.haosou.msearchpublic.util.UrlUtils;

public class CardTucaoProvider
  implements View.OnClickListener, CardViewProvider
{
  private CardActionListener callback;
  /**
   * A public static label string. This file never reads it.
   */
  public static String cardTag = "CardTucao";
  CardTucaoJson tucaoJson;
  MsoJsonParser jsonParser;
  MSearchImageLoader imageLoader;
  /**
   * The raw card-data object last accepted by bindCard. Identical data sent again is ignored, so a
   * repeated bind does not reset the page.
   */
  Object lastCardData;
  /**
   * Holds the data actually on screen. tucaoJson is overwritten by every parse, even a rejected
   * one, while tucaoData changes only on accept. Paging and click lookups read tucaoData.
   */
  CardTucaoJson tucaoData;
  LinearLayout layout1;
  LinearLayout layout2;
  LinearLayout layout3;
  CardTitleView titleView;
  View rootView;
  String cardId;
  /**
   * Sizes the titleViews array: one title for each item slot on a page.
   */
  private int titleCount;
  TextView[] titleViews;
  /**
   * Sizes the imageViews array: indices 0 to 2 belong to the multi item, and 3 and 4 to the two
   * common items.
   */
  private int imageCount;
  ImageView[] imageViews;
  /**
   * The page currently shown, kept in the range 0 to pageCount-1 by nextPage and read by onClick
   * to find the clicked item.
   */
  int pageIndex;
  private int pageCount;

  /**
   * Array sizes come from titleCount and imageCount, so those two fields must be set before the
   * arrays are allocated.
   */
  public CardTucaoProvider()
  {
    this.titleCount = 3;
    this.imageCount = 5;
    this.pageCount = 0;
    this.jsonParser = new MsoJsonParser();
    this.lastCardData = null;
    this.pageIndex = 0;
    this.titleViews = new TextView[this.titleCount];
    this.imageViews = new ImageView[this.imageCount];
  }

  @Override
  public void setStyle(int paramInt)
  {
    if (this.titleView != null)
      this.titleView.setPosition(paramInt);
  }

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

  /**
   * Shows the refresh button and points it at TucaoRefreshListener, which pages locally rather
   * than reloading. paramInt is not read.
   */
  private void initViews(View paramView, int paramInt)
  {
    this.titleView = ((CardTitleView)paramView.findViewById(R.id.card_topic_title));
    this.titleView.setRefreshButtonVisible(true);
    this.titleView.setOnRefreshListener(new TucaoRefreshListener(this));
    this.titleView.setOnTitleClickListener(new TucaoTitleClickListener(this));
  }

  @Override
  public void recycle()
  {
  }

  public void bindCard(Context paramContext, CardTypeBean paramCardTypeBean)
  {
    this.tucaoJson = this.jsonParser.parseCardTucaoJson(paramCardTypeBean.getCardData());
    // A parse failure asks the host to act on this card only when nothing was ever accepted,
    // because this.cardId must already be set by createView.
    if (this.tucaoJson == null)
    {
      Logger.logWarning("error!!! setProviderData modeData is null");
      if (this.lastCardData == null)
        this.callback.onCardAction(this.cardId);
    }
    else if ((this.tucaoJson.getData() != null) && (this.tucaoJson.getData().getCommon() != null) && (this.tucaoJson.getData().getMulti() != null)
        && (this.tucaoJson.getData().getCommon().size() > 0) && (this.tucaoJson.getData().getMulti().size() > 0)
        && ((this.lastCardData == null) || (!this.lastCardData.equals(paramCardTypeBean.getCardData()))))
    {
      this.tucaoData = this.tucaoJson;
      this.lastCardData = paramCardTypeBean.getCardData();
      this.titleView.setTitleText(this.tucaoJson.getTitle());
      // each page shows one multi item and two common items
      if (this.tucaoJson.getData().getMulti().size() * 2 > this.tucaoJson.getData().getCommon().size())
        this.pageCount = (this.tucaoJson.getData().getCommon().size() / 2);
      else
        this.pageCount = this.tucaoJson.getData().getMulti().size();
      // New data always starts at page 0 in the view, and pageIndex is reset to match.
      this.pageIndex = 0;
      showPage(0);
    }
  }

  /**
   * Page n shows multi item n and common items 2n and 2n+1. For example, page 1 shows multi[1],
   * common[2] and common[3].
   */
  private void showPage(int paramInt)
  {
    bindMultiItem(0, paramInt);
    bindCommonItem(1, paramInt * 2);
    bindCommonItem(2, paramInt * 2 + 1);
  }

  /**
   * paramInt1 is the title slot and paramInt2 is the index into the multi list. An out-of-range
   * index or missing list throws inside the try and is only logged.
   */
  private void bindMultiItem(int paramInt1, int paramInt2)
  {
    try
    {
      this.titleViews[paramInt1].setText(((CardTucaoJson.CardTucaoDataBase.CardTucaoData)this.tucaoData.getData().getMulti().get(paramInt2)).getTitle());
      // In no-image mode, all three multi image slots get the placeholder drawable, stretched to
      // fit.
      if (DeviceUtils.isNoImageMode())
      {
        this.imageViews[0].setScaleType(ImageView.ScaleType.FIT_XY);
        this.imageViews[0].setImageResource(R.drawable.default_download);
        this.imageViews[1].setScaleType(ImageView.ScaleType.FIT_XY);
        this.imageViews[1].setImageResource(R.drawable.default_download);
        this.imageViews[2].setScaleType(ImageView.ScaleType.FIT_XY);
        this.imageViews[2].setImageResource(R.drawable.default_download);
      }
      else if (this.imageLoader != null)
      {
        // Loads up to three images. Slots beyond the item's image count are cleared so that a
        // previous page's pictures do not linger.
        for (int i = 0; i < 3; i++)
        {
          if (i < ((CardTucaoJson.CardTucaoDataBase.CardTucaoData)this.tucaoData.getData().getMulti().get(paramInt2)).getImages().size())
            this.imageLoader.get((String)((CardTucaoJson.CardTucaoDataBase.CardTucaoData)this.tucaoData.getData().getMulti().get(paramInt2)).getImages().get(i), new ImageViewListener(this.imageViews[i], QihooApplication.getInstance(), ImageView.ScaleType.CENTER_CROP, false), 0, 0, ImageRequest.class);
          else
            this.imageViews[i].setImageDrawable(null);
        }
      }
    }
    catch (Exception localException)
    {
      Logger.logException(localException);
    }
  }

  /**
   * Title slot paramInt1 (1 or 2) maps to image slot paramInt1 + 2 (3 or 4). Only the item's first
   * image is used.
   */
  private void bindCommonItem(int paramInt1, int paramInt2)
  {
    try
    {
      this.titleViews[paramInt1].setText(((CardTucaoJson.CardTucaoDataBase.CardTucaoData)this.tucaoData.getData().getCommon().get(paramInt2)).getTitle());
      if (DeviceUtils.isNoImageMode())
      {
        this.imageViews[(paramInt1 + 2)].setScaleType(ImageView.ScaleType.FIT_XY);
        this.imageViews[(paramInt1 + 2)].setImageResource(R.drawable.default_download);
      }
      else if (this.imageLoader != null)
      {
        // If the item has no images, get(0) throws and the exception is only logged, so the
        // previous image stays in that slot.
        this.imageLoader.get((String)((CardTucaoJson.CardTucaoDataBase.CardTucaoData)this.tucaoData.getData().getCommon().get(paramInt2)).getImages().get(0), new ImageViewListener(this.imageViews[(paramInt1 + 2)], QihooApplication.getInstance(), ImageView.ScaleType.CENTER_CROP, false), 0, 0, ImageRequest.class);
      }
    }
    catch (Exception localException)
    {
      Logger.logException(localException);
    }
  }

  /**
   * Advances one page with wrap-around. Example: with pageCount 2, pageIndex 1 becomes 2, then 2 -
   * 2 = 0.
   */
  final void nextPage()
  {
    // Paging is skipped entirely while the network monitor reports it is busy.
    if (!NetworkStateMonitor.getInstance().isBusy())
    {
      this.pageIndex += 1;
      if (this.pageIndex >= this.pageCount)
        this.pageIndex -= this.pageCount;
      showPage(this.pageIndex);
    }
  }

  @Override
  public void onResume()
  {
  }

  @Override
  public void onPause()
  {
  }

  /**
   * Each layout opens the item that showPage placed in it for the current pageIndex. Index errors
   * are caught and logged.
   */
  @Override
  public void onClick(View paramView)
  {
    String str;
    switch (paramView.getId())
    {
    case R.id.card_tucao_layout1:
      try
      {
        str = ((CardTucaoJson.CardTucaoDataBase.CardTucaoData)this.tucaoData.getData().getMulti().get(this.pageIndex)).getGotourl();
        // The appended card click parameter marks which of the three slots was tapped, as title1,
        // title2 or title3.
        str = str + UrlCount.getCardClickParam(this.cardId, "title", "title1");
        openUrl(str);
      }
      catch (Exception localException1)
      {
        Logger.logException(localException1);
      }
      break;
    case R.id.card_tucao_layout2:
      try
      {
        str = ((CardTucaoJson.CardTucaoDataBase.CardTucaoData)this.tucaoData.getData().getCommon().get(this.pageIndex * 2)).getGotourl();
        str = str + UrlCount.getCardClickParam(this.cardId, "title", "title2");
        openUrl(str);
      }
      catch (Exception localException2)
      {
        Logger.logException(localException2);
      }
      break;
    case R.id.card_tucao_layout3:
      try
      {
        str = ((CardTucaoJson.CardTucaoDataBase.CardTucaoData)this.tucaoData.getData().getCommon().get(this.pageIndex * 2 + 1)).getGotourl();
        str = str + UrlCount.getCardClickParam(this.cardId, "title", "title3");
        openUrl(str);
      }
      catch (Exception localException3)
      {
        Logger.logException(localException3);
      }
      break;
    default:
      break;
    }
  }

  /**
   * Strings that UrlUtils does not accept as URLs are dropped silently. Accepted URLs gain the
   * src=mso_app query and are sent as a local broadcast, so only receivers registered with
   * LocalBroadcastManager in this process see them.
   */
  void openUrl(String paramString)
  {
    if (UrlUtils.isUrl(paramString))
    {
      paramString = UrlUtils.appendQuery(paramString, "src=mso_app");
      Intent localIntent = new Intent("msearch_action_start_url");
      localIntent.putExtra("extra_load_url", paramString);
      LocalBroadcastManager localLocalBroadcastManager = LocalBroadcastManager.getInstance(QihooApplication.getInstance());
      localLocalBroadcastManager.sendBroadcast(localIntent);
    }
  }

  /**
   * Order matters here. The views, imageLoader and cardId must be in place before bindCard,
   * because the bind methods skip image loading while imageLoader is null and the failure path
   * passes cardId to the callback.
   */
  @Override
  public View createView(Context paramContext, LayoutInflater paramLayoutInflater, Object paramObject, int paramInt)
  {
    CardTypeBean localCardTypeBean = (CardTypeBean)paramObject;
    View localView = paramLayoutInflater.inflate(R.layout.card_tucao, null);
    initViews(localView, paramInt);
    this.titleViews[0] = ((TextView)localView.findViewById(R.id.card_tucao_item1_title));
    this.titleViews[1] = ((TextView)localView.findViewById(R.id.card_tucao_item2_title));
    this.titleViews[2] = ((TextView)localView.findViewById(R.id.card_tucao_item3_title));
    MaskImageView localObject = (MaskImageView)localView.findViewById(R.id.card_tucao_item1_img1);
    this.imageViews[0] = localObject.getImageView();
    localObject = (MaskImageView)localView.findViewById(R.id.card_tucao_item1_img2);
    this.imageViews[1] = localObject.getImageView();
    localObject = (MaskImageView)localView.findViewById(R.id.card_tucao_item1_img3);
    this.imageViews[2] = localObject.getImageView();
    localObject = (MaskImageView)localView.findViewById(R.id.card_tucao_item2_img1);
    this.imageViews[3] = localObject.getImageView();
    localObject = (MaskImageView)localView.findViewById(R.id.card_tucao_item3_img1);
    this.imageViews[4] = localObject.getImageView();
    this.layout1 = (LinearLayout)localView.findViewById(R.id.card_tucao_layout1);
    this.layout1.setOnClickListener(this);
    this.layout2 = (LinearLayout)localView.findViewById(R.id.card_tucao_layout2);
    this.layout2.setOnClickListener(this);
    this.layout3 = (LinearLayout)localView.findViewById(R.id.card_tucao_layout3);
    this.layout3.setOnClickListener(this);
    this.imageLoader = HttpManager.getInstance().getImageLoader();
    this.cardId = localCardTypeBean.getCardId();
    bindCard(paramContext, localCardTypeBean);
    setStyle(paramInt);
    this.rootView = localView;
    return localView;
  }

  /**
   * Ignored until createView has created the title view.
   */
  @Override
  public void bindData(Context paramContext, Object paramObject)
  {
    if (this.titleView != null)
      bindCard(paramContext, (CardTypeBean)paramObject);
  }

  /**
   * Dereferences the views set up in createView, so it must run after createView. All three titles
   * share one colour entry, and all three item layouts share one background entry.
   */
  @Override
  public void applyTheme(int paramInt, TypedArray paramTypedArray)
  {
    this.titleView.applyTheme(paramInt, paramTypedArray);
    this.titleViews[0].setTextColor(paramTypedArray.getColor(1, 0));
    this.titleViews[1].setTextColor(paramTypedArray.getColor(1, 0));
    this.titleViews[2].setTextColor(paramTypedArray.getColor(1, 0));
    this.layout1.setBackgroundResource(paramTypedArray.getResourceId(13, 0));
    this.layout2.setBackgroundResource(paramTypedArray.getResourceId(13, 0));
    this.layout3.setBackgroundResource(paramTypedArray.getResourceId(13, 0));
    this.rootView.setBackgroundResource(paramTypedArray.getResourceId(12, 0));
  }
}
