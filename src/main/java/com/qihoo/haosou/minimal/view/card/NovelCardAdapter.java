/*
 * Fills list rows for a novel card in one of two layouts, chosen by cardType. Rows of type "19"
 * show a reader button, a last-chapter label, a new-item icon and a formatted update time, and
 * they open URLs through UrlJumper. Rows of any other type show a support button with a vote count
 * instead. Vote state lives in AppSettings as one string of three underscore-separated numbers:
 * the time of the day's first vote in milliseconds, that day's vote count, and the running total.
 * SupportClickListener calls updateVote, which allows 10 votes a day and sends each one as a GET
 * request through requestSupport.
 */
package com.qihoo.haosou.minimal.view.card;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou._public.http.MSearchImageLoader;
import com.qihoo.haosou.core.view.MaskImageView;
import com.qihoo.haosou.jump.UrlJumper;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.json.CardNovelItemData;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.view.appcard.ImageViewListener;
import com.qihoo.haosou.msearchpublic.util.Logger;
import com.qihoo.haosou.msearchpublic.util.UrlUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class NovelCardAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private LayoutInflater inflater;
    Context context;
    private ArrayList<CardNovelItemData> items;
    /**
     * Compared with "19" to choose the row layout and the click behaviour.
     */
    String cardType = "";
    /**
     * Set to the row being bound, and to the tapped row by its support button before a vote; vote
     * requests use this item's first icon URL.
     */
    CardNovelItemData currentItem;
    Animation supportAnim;
    /**
     * Server vote counts keyed by row position as a decimal string, so "0" is the first row. When
     * this is null, only the local count is shown.
     */
    HashMap<String, String> voteMap;

    public void setItems(ArrayList<CardNovelItemData> items) {
        this.items = items;
    }

    public NovelCardAdapter(Context ctx, ArrayList<CardNovelItemData> array, String type) {
        cardType = type;
        this.context = ctx;
        this.items = array;
        this.inflater = LayoutInflater.from(context);
    }

    public void setVoteMap(HashMap<String, String> voteMap) {
        this.voteMap = voteMap;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     */
    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row's data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    int styleIndex;
    /**
     * False until applyStyle runs; getView then applies every themed colour and resource.
     */
    boolean styleApplied = false;
    int titleColor = -1;
    int dateColor = -1;
    int newIconRes = -1;
    int readerBtnRes = -1;
    int lastChRes = -1;
    int btnTextColor = -1;
    int supportTextColor = -1;

    /**
     * Get a View that displays the data at the specified position in the data
     * set.
     */
    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        final NovelViewHolder holder;
        // Any exception while binding, such as a row without icons or a malformed vote string, is
        // caught below. The view is then returned bound only as far as the code got.
        try {
            // Recycled rows reuse their holder, so both layouts set every visibility again instead
            // of relying on the state the view was inflated with.
            if (v == null) {
                holder = new NovelViewHolder();
                v = inflater.inflate(R.layout.card_novel_item, null);
                holder.nameView = (TextView) v.findViewById(R.id.item_name);
                holder.imageView = (MaskImageView) v.findViewById(R.id.item_image);
                holder.contentView = (TextView) v.findViewById(R.id.item_content);
                holder.detailView = (TextView) v.findViewById(R.id.item_last);
                holder.readerButton = (Button) v.findViewById(R.id.item_reader_btn);
                holder.newIconView = (ImageView) v.findViewById(R.id.item_new_icon);
                holder.lastChView = (TextView) v.findViewById(R.id.item_lastch_icon);
                holder.bodyLayout = (RelativeLayout) v.findViewById(R.id.item_body);
                holder.supportButton = (Button) v.findViewById(R.id.support_btn);
                holder.supportNumView = (TextView) v.findViewById(R.id.support_num);
                holder.supportHintView = (TextView)v.findViewById(R.id.tv_one);
                holder.lastTimeView = (TextView) v.findViewById(R.id.item_last_time);
                v.setTag(holder);
            } else {
                holder = (NovelViewHolder) v.getTag();
            }
            currentItem = items.get(i);
            if (currentItem != null) {
                holder.nameView.setText(currentItem.getTitle());
                holder.contentView.setText(currentItem.getContent());
                holder.detailView.setText(currentItem.getDetail());
                if(styleApplied) {
                    holder.nameView.setTextColor(titleColor);
                    holder.contentView.setTextColor(supportTextColor);
                    holder.detailView.setTextColor(supportTextColor);
                    holder.readerButton.setBackgroundResource(readerBtnRes);
                    // The padding is set after the background, since a background drawable's own
                    // padding can replace the view's padding.
                    holder.readerButton.setPadding(12,0,12,0);
                    holder.newIconView.setBackgroundResource(newIconRes);
                    holder.lastChView.setBackgroundResource(lastChRes);
                    holder.readerButton.setTextColor(btnTextColor);
                    holder.lastChView.setTextColor(btnTextColor);
                    holder.lastTimeView.setTextColor(dateColor);
                }

                MSearchImageLoader imageLoader = HttpManager.getInstance().getImageLoader();
                //设置图片链接
                if (imageLoader != null) {
                    // A type "19" row without a cover URL gets the bundled default cover and no
                    // load request. Every other row requests its image, cropped to fill the view.
                    if (cardType.equals("19") && (currentItem.getImg() == null || currentItem.getImg().isEmpty())) {
                        holder.imageView.setBackgroundResource(R.drawable.default_novel_cover);
                    } else {
                        imageLoader.get(currentItem.getImg(), new ImageViewListener(holder.imageView, context,
                                        ImageView.ScaleType.CENTER_CROP, false), 0, 0, ImageRequest.class
                        );
                    }
                }
                if (cardType.equals("19")) {
                    holder.lastChView.setVisibility(View.VISIBLE);
                    holder.supportButton.setVisibility(View.GONE);
                    holder.readerButton.setVisibility(View.VISIBLE);
                    holder.supportNumView.setVisibility(View.GONE);
                    holder.lastTimeView.setVisibility(View.VISIBLE);

                    // The new-icon view is shown only when the flag is 1.
                    if (currentItem.getFlag() != 1) {
                        holder.newIconView.setVisibility(View.GONE);
                    } else {
                        holder.newIconView.setVisibility(View.VISIBLE);
                    }
                    // The first icon supplies both the button text and the jump URL used below.
                    holder.readerButton.setText((currentItem.getIcons().get(0)).getTitle());
                    // A zero update time hides the label, but the text below is still computed.
                    if(currentItem.getContuptime()==0){
                        holder.lastTimeView.setVisibility(View.GONE);
                    }
                    // contuptime is in seconds, hence the factor of 1000.
                    Date updateTime = new Date(1000 * currentItem.getContuptime());
                    Date currentDate = new Date();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
                    SimpleDateFormat dfyear = new SimpleDateFormat("yyyy");
                    SimpleDateFormat dfday = new SimpleDateFormat("yyyyMMdd");
                    SimpleDateFormat df3 = new SimpleDateFormat("M月d日");
                    // Year and day are compared as numbers. Formatting as yyyyMMdd keeps calendar
                    // order, so a larger number is a later day. An update time later than the
                    // device clock falls through to the time-of-day branch.
                    long currentYear = Long.parseLong(dfyear.format(currentDate));
                    long updateYear = Long.parseLong(dfyear.format(updateTime));
                    long currentDay = Long.parseLong(dfday.format(currentDate));
                    long updateDay = Long.parseLong(dfday.format(updateTime));

                    if (currentYear > updateYear) {//如果更新时间在今年之前，显示xxxx-xx-xx
                        holder.lastTimeView.setText(df.format(updateTime));
                    } else if (currentDay > updateDay) {//如果更新时间在今年，但是比今天早，显示x月x日
                        holder.lastTimeView.setText(df3.format(updateTime));
                    } else {//否则显示xx:xx
                        holder.lastTimeView.setText(df2.format(updateTime));
                    }


                    // Both URLs get a flag parameter appended after "&". The row body and the
                    // reader button each use their own flag value.
                    String url = ((CardNovelItemData) currentItem).getUrl() + "&flag=card";
                    holder.bodyLayout.setOnClickListener(new NovelItemClickListener(this,url));

                    String jumpUrl = ((CardNovelItemData) currentItem).getIcons().get(0).getUrl()+ "&flag=haosou_card";
                    holder.readerButton.setOnClickListener(new NovelIconClickListener(this,jumpUrl));

                } else {
                    holder.newIconView.setVisibility(View.GONE);
                    holder.lastChView.setVisibility(View.GONE);
                    holder.readerButton.setVisibility(View.GONE);
                    holder.supportButton.setVisibility(View.VISIBLE);
                    holder.supportNumView.setVisibility(View.VISIBLE);
                    holder.lastTimeView.setVisibility(View.GONE);
                    holder.supportButton.setText((currentItem.getIcons().get(0)).getTitle());
                    // The stored form is time_daily_total, and element 2 is the total shown. The
                    // string must have three parts, or indexing throws.
                    String tempVote = AppSettings.getCardStarVoteValue();
                    String[] localVote = tempVote.split("_");
                    if (voteMap != null) {
                        Logger.logDebugWithTag("yyy", "CardNovelItem-------------------------getview" + voteMap.get(String.valueOf(i)));
                        //找出最大值更新，否则用本地数据
                        if (Integer.valueOf(localVote[2]) > Integer.valueOf(voteMap.get(String.valueOf(i)))) {
                            holder.supportNumView.setText(localVote[2]);
                        } else {
                            holder.supportNumView.setText(voteMap.get(String.valueOf(i)));
                            AppSettings.setCardStarVoteValue(localVote[0] + "_" + localVote[1] + "_" + voteMap.get(String.valueOf(i)));
                        }
                    } else {
                        holder.supportNumView.setText(localVote[2]);
                    }
                    // The tag lets the click listener find this row's item after currentItem has
                    // moved on to other rows.
                    holder.supportButton.setTag(currentItem);
                    holder.supportButton.setOnClickListener(new SupportClickListener(this,holder));
                }
            }
        } catch (Exception e) {
            Logger.logWarningWithTag("card", "exception:" + e.getMessage());
        }


        return v;
    }
    /**
     * Requires the stored vote string to hold three numeric parts. support receives the hint text
     * and supportnum receives the new total.
     */
    protected void updateVote(TextView support,TextView supportnum) {
        String lastVoteTime = AppSettings.getCardStarVoteValue();
        String[] preVoteTime = lastVoteTime.split("_");
        Logger.logDebugWithTag("yyy", AppSettings.getCardStarVoteValue());
        long curTime = System.currentTimeMillis();
        String currentTime, preTime;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Both times are reduced to yyyy-MM-dd in the device's default time zone, so votes on the
        // same calendar day share one daily count.
        preTime = format.format(Long.valueOf(preVoteTime[0]));
        currentTime = format.format(Long.valueOf(curTime));
        //判断时间是否相同，不同的话将点赞次数置0，数字显示的是点一次时出现的新票数
        if (preTime.equals(currentTime)) {//同一天
            Logger.logDebugWithTag("yyy", "same day---------------");
            //票数小于10张才能增加
            if (Integer.valueOf(preVoteTime[1]) < 10) {
                support.setText("+1");
                //点赞请求
                requestSupport(((CardNovelItemData) currentItem).getIcons().get(0).getUrl());
                preVoteTime[2] = String.valueOf(Integer.valueOf(preVoteTime[2]) + 1);
                preVoteTime[1] = String.valueOf(Integer.valueOf(preVoteTime[1]) + 1);
                supportnum.setText(preVoteTime[2]);
                AppSettings.setCardStarVoteValue(preVoteTime[0] + "_" + preVoteTime[1] + "_" + preVoteTime[2]);
            } else {
                support.setText("今日票数已用完");
            }
            support.setVisibility(View.VISIBLE);
            Logger.logDebugWithTag("yyy", "after vote = " + preVoteTime[0] + "_" + preVoteTime[1] + "_" + preVoteTime[2]);

        } else {//不同天的时候今日票数重置，总票数加1
            Logger.logDebugWithTag("yyy", "diff day---------------");
            support.setText("+1");
            //点赞请求
            requestSupport(((CardNovelItemData) currentItem).getIcons().get(0).getUrl());
            preVoteTime[2] = String.valueOf(Integer.valueOf(preVoteTime[2]) + 1);
            // A new day stores the current time as the day's start and resets the daily count to
            // 1, while the total keeps growing. For example, "T_10_41" becomes "now_1_42".
            AppSettings.setCardStarVoteValue(curTime + "_1_" + preVoteTime[2]);
            supportnum.setText(preVoteTime[2]);
            support.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Filled from AppSettings on first use. While it is still empty, the setting is read again on
     * each request.
     */
    String huid = "";

    private void requestSupport(String url) {
        if (TextUtils.isEmpty(huid)) {
            huid = AppSettings.getCardHuidValue();
        }
        // The huid is added after "&" as a further query parameter.
        url += "&huid=" + huid;
        // The listeners only log the result; nothing here changes the count from the server's
        // reply.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, url,
                new SupportResponseListener(this), new SupportErrorListener(this));
        HttpManager.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Type "19" URLs open unchanged through UrlJumper. All others go through openStartUrl.
        String url = items.get(i).getUrl();
        if("19".equals(cardType)){
            new UrlJumper().openUrl(context, url);
        } else {
            openStartUrl(url);
        }
    }

    private void openStartUrl(String url) {
        // Only values that UrlUtils accepts as URLs are broadcast, each with "src=mso_app"
        // appended.
        if (UrlUtils.isUrl(url)) {
            String startUrl = UrlUtils.appendQuery(url, "src=mso_app");
            Intent intent = new Intent("msearch_action_start_url");
            intent.putExtra("extra_load_url", startUrl);
            LocalBroadcastManager.getInstance(QihooApplication.getInstance()).sendBroadcast(intent);
        }
    }

    /**
     * Reads the theme attributes by index. Applying a style also enables the themed branch in
     * getView.
     */
    public void applyStyle(int styleIndex, TypedArray a) {
        this.styleIndex = styleIndex;
        styleApplied = true;
        titleColor = a.getColor(1, 0);
        dateColor = a.getColor(6, 0);
        btnTextColor = a.getColor(22, 0);
        newIconRes = a.getResourceId(27, 0);
        readerBtnRes = a.getResourceId(21, 0);
        lastChRes = a.getResourceId(26, 0);
        supportTextColor = a.getColor(28, 0);
        // Visible rows are redrawn so they take the themed branch in getView.
        notifyDataSetChanged();
    }
}
