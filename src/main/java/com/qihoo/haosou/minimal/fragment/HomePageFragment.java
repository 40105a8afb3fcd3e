/*
 * Builds the home screen as a scrolling list of cards. Its state changes come from
 * onEventMainThread handlers, which this fragment registers on the default bus and on a bus named
 * after its own class. onCreateView registers both buses, inflates the layout and, in initViews,
 * links the scroll view to the header, starts a HomeCardManager and schedules the first timed
 * refresh. Card lists, banner, loading state and recommendations then arrive as events, and the
 * banner, loading and recommend views are inflated lazily from ViewStubs. The recommend row's
 * children and recommendIds are filled in step so that an index in one matches the other.
 * onDestroyView undoes this by cancelling the pending refresh and unregistering both buses.
 */
package com.qihoo.haosou.minimal.fragment;

import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.qihoo.haosou._public.event.ThemeChangeEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou._public.http.MSearchImageLoader;
import com.qihoo.haosou.core.util.DensityUtils;
import com.qihoo.haosou.core.view.MaskImageView;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.data.ExitAppEvent;
import com.qihoo.haosou.minimal.json.CardDataJson;
import com.qihoo.haosou.minimal.json.CardJsonRecommend;
import com.qihoo.haosou.minimal.json.HomeCardConf;
import com.qihoo.haosou.minimal.json.MsoJsonParser;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.util.DigestUtil;
import com.qihoo.haosou.minimal.util.SkinUtil;
import com.qihoo.haosou.minimal.view.appcard.ImageViewListener;
import com.qihoo.haosou.minimal.view.card.BannerCardEvent;
import com.qihoo.haosou.minimal.view.card.CardListEvent;
import com.qihoo.haosou.minimal.view.card.CardListStateEvent;
import com.qihoo.haosou.minimal.view.card.CardResultEvent;
import com.qihoo.haosou.minimal.view.card.CardSuggestItem;
import com.qihoo.haosou.minimal.view.card.CardTemplate;
import com.qihoo.haosou.minimal.view.card.CardTextEvent;
import com.qihoo.haosou.minimal.view.card.LoadingStateEvent;
import com.qihoo.haosou.minimal.view.card.HomeStartEvent;
import com.qihoo.haosou.minimal.view.card.HomeCardManager;
import com.qihoo.haosou.minimal.view.card.HomePageLayout;
import com.qihoo.haosou.minimal.view.card.HomePageScrollView;
import com.qihoo.haosou.minimal.view.card.HomeScrolledEvent;
import com.qihoo.haosou.minimal.view.card.MainHeader;
import com.qihoo.haosou.minimal.view.card.MainHeaderHolder;
import com.qihoo.haosou.minimal.view.card.OnListChangeListener;
import com.qihoo.haosou.minimal.view.card.RecommendCardEvent;
import com.qihoo.haosou.minimal.view.card.TouchEventHolder;
import com.qihoo.haosou.minimal.view.card.ViewItem;
import com.qihoo.haosou.minimal.view.card.ViewItemListEvent;
import com.qihoo.haosou.minimal.view.card.WeatherUpdateCallback;
import com.qihoo.haosou.msearchpublic.util.DeviceUtils;
import com.qihoo.haosou.msearchpublic.util.FileStorage;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import utils.AdPattern;

public class HomePageFragment extends BaseFragment {
    private View rootView;
    private MainHeader mainHeader;
    HomePageScrollView scrollView;
    HomePageLayout homePageLayout;
    HomeCardManager cardManager;
    View bannerView;
    /**
     * A null stub means the banner was never inflated; the same null test is used for the loading
     * and recommend stubs below.
     */
    private ViewStub bannerStub;
    private ViewStub loadingStub;
    private View loadingView;
    private LinearLayout recommendLayout;
    private ViewStub recommendStub;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * prompt.
     */
    private long lastBackPressTime;
    /**
     * Index i here is the card id of recommendLayout child i; both are appended together in the
     * recommend handler and read by index in the card list handler.
     */
    private List<String> recommendIds;
    /**
     * Created once by scheduleRefresh and reused, so onDestroyView can remove the pending refresh
     * with the same Handler and Runnable.
     */
    private Handler handler;
    private Runnable refreshTask;
    private final String defaultId = "-100";
    /**
     * Stays 0 until the first timed refresh runs updateViews.
     */
    long lastUpdateTime = 0L;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registration happens before initViews starts the card manager, so events it posts from
        // then on reach this fragment.
        QEventBus.getEventBus(HomePageFragment.class.getName()).register(this);
        QEventBus.getEventBus().register(this);

        SkinUtil.initSkin(getActivity());
        // attachToRoot is false; the fragment machinery adds the returned view to the container.
        rootView = inflater.inflate(R.layout.fragment_homepage_new, container, false);
        // initViews looks up children in rootView, so rootView must be assigned first.
        initViews();
        return rootView;
    }

    private void initViews() {
        mainHeader= (MainHeader) rootView.findViewById(R.id.main_page_header);
        homePageLayout = (HomePageLayout) rootView.findViewById(R.id.home_list_layout);
        // The listener is attached before the card manager starts, so removals of the first cards
        // already reach it.
        homePageLayout.setOnListChangeListener(listChangeListener);
        scrollView=bindScrollView(rootView,mainHeader);
        scrollView.setOnScrollPageEndListener(new WeatherUpdateCallback() {
            @Override
            public void onUpdate() {
                Logger.logWarningWithTag("scroll", "pageend====");
                // Reaching the end of the scroll content asks the layout for more cards.
                homePageLayout.loadMore();
            }});

        // The card manager is created after the views it feeds exist; scheduling the refresh comes
        // last.
        initCardManager();
        // refresh settings
        scheduleRefresh();
    }

    /**
     * 对象销毁时
     */
    @Override
    public void onDestroyView() {
        // Cards get the destroy callback first, then the pending refresh is dropped, then the
        // buses are unregistered.
        if (homePageLayout != null) {
            homePageLayout.dispatchDestroy();
        }
        // handler is still null only if scheduleRefresh never ran; removing refreshTask keeps
        // HomePageRefreshTask from running after the view is gone.
        if(handler!=null){
            handler.removeCallbacks(refreshTask);
        }
        // Both registrations made in onCreateView are undone here.
        QEventBus.getEventBus().unregister(this);
        QEventBus.getEventBus(HomePageFragment.class.getName()).unregister(this);
        super.onDestroyView();
    }

    /**
     * 对象恢复时
     */
    @Override
    public void onResume() {
        super.onResume();
        if (homePageLayout != null) {
            homePageLayout.dispatchResume();
        }
    }
    /**
     * 对象暂停时
     */
    @Override
    public void onPause() {
        super.onPause();
        if (homePageLayout != null) {
            homePageLayout.dispatchPause();
        }
    }

    private HomePageScrollView bindScrollView(View content,MainHeader mainHeader){
        // The scroll view receives the whole root view and the header, and the caller stores the
        // returned view in the scrollView field.
        HomePageScrollView scrollView = (HomePageScrollView) content.findViewById(R.id.main_page_scrollview);
        scrollView.initViews(content);
        scrollView.setMainHeader(mainHeader);
        return scrollView;
    }

    private OnListChangeListener listChangeListener=new OnListChangeListener() {
        @Override
        public void onRemovedListener(ViewItem item) {
            if(item!=null&&item.getBean()!=null){
                if(!TextUtils.isEmpty(item.getBean().getCardId())){
                    Logger.logWarningWithTag("card", "del item's cardid = " + item.getBean().getCardId());
                }else{
                    Logger.logWarningWithTag("card", "cardid is empty, delete item");
                }
                // A bean with online 0 is removed as a local card by its type id, unless its id is
                // "19"; every other bean is removed as an online card by its id. For example,
                // online 0 with id "19" calls delOnlineCard("19").
                if (item.getBean().getOnline() == 0&&!item.getBean().getCardId().equals("19"))
                    cardManager.delLocalCard(item.getBean().getCardType().getTypeId());
                else
                    cardManager.delOnlineCard(item.getBean().getCardId());
            }
        }

        @Override
        public void onUpdateItemListener(ViewItem viewItem) {
        }

        /**
         * A card asks for its data again (a refresh with arguments); the card manager reloads it,
         * as CardActionHandler does.
         */
        @Override
        public void onListChanged(String cardId, int page, String value) {
            new CardActionHandler(HomePageFragment.this).onAction(cardId, page, value);
        }
    };

    private void initCardManager(){
        // Handlers below wrap cardManager in Objects.requireNonNull, which throws
        // NullPointerException if it has not been created.
        cardManager=new HomeCardManager(getActivity());
        cardManager.start();
    }

    @Override
    public boolean handleBackPressed() {

        // The first back press, or any press more than 2000 ms after the last prompt, only shows
        // the "press again" toast and consumes the event. A second press within 2 s shows the
        // ad-filter count when it is above zero, then posts a ExitAppEvent.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(getActivity(), R.string.enter_again_and_exit, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
            return true;
        }
        // Reached only on a second press within 2000 ms of the prompt.
        int totalfilters = AdPattern.get(getActivity()).GetTotalCount();
        if (totalfilters > 0) {
            Toast tstToast = Toast.makeText(getActivity(),
                    String.format(getActivity().getString(R.string.ad_filters_counts_out),totalfilters),
                    Toast.LENGTH_SHORT);
            // Replaces the short duration passed to makeText, so the count toast stays up longer.
            tstToast.setDuration(Toast.LENGTH_LONG);
            tstToast.show();
        }
        ExitAppEvent item = new ExitAppEvent();
        QEventBus.getEventBus().post(item);
        // Both branches return true, so the back press is always consumed here.
        return true;
    }

    /**
     * The banner is inflated on the first event; later events reuse bannerView and replace its
     * click listeners and image.
     */
    public void onEventMainThread(BannerCardEvent event){
        final HomeCardConf.BannerCard bannerCard = event.bannerCard;
        // A ViewStub can be inflated only once because it removes itself from the layout, so
        // inflating is guarded by the cached stub.
        if (bannerStub == null) {
            bannerStub = (ViewStub) rootView.findViewById(R.id.main_page_banner);
            bannerView = bannerStub.inflate();
        }
        MaskImageView img = (MaskImageView) bannerView.findViewById(R.id.card_mode5_img);
        img.setOnClickListener(new BannerCardClickListener(this, bannerCard));
        ImageView bt = (ImageView) bannerView.findViewById(R.id.card_mode5_btn);
        bt.setOnClickListener(new BannerCloseListener(this, bannerCard));
        String imgUrl=bannerCard.getImageUrl();
        MSearchImageLoader imagerLoader = HttpManager.getInstance().getImageLoader();
        // Without an image loader the banner is still made visible, just without a loaded image.
        if (imagerLoader != null) {
        imagerLoader.get(imgUrl, new ImageViewListener(img, QihooApplication.getInstance(), ImageView.ScaleType.FIT_XY, false), 0, 0, ImageRequest.class);
        }
        bannerView.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(HomeStartEvent startEvent){
        if (startEvent.flag){
            if(!homePageLayout.isAllLoaded()){
            }
        }
    }

    /**
     * firstFlag true shows the loading view; secondFlag then picks the failure state (true) or the
     * animated loading state (false). firstFlag false hides the view if it is showing.
     */
    public void onEventMainThread(LoadingStateEvent dual){
        if(dual.firstFlag){
            if (loadingStub == null) {
                loadingStub = (ViewStub) rootView.findViewById(R.id.main_page_loading);
                loadingView = loadingStub.inflate();
            }
            final Button reloadButton = (Button) loadingView.findViewById(R.id.btn_refresh);
            TextView textView = (TextView) loadingView.findViewById(R.id.card_loading_text);
            ImageView imageView = (ImageView) loadingView.findViewById(R.id.card_loading_img);
            // Failure: if the layout already holds cards, the loading view is simply hidden
            // instead of showing the error.
            if(dual.secondFlag) {
                if (homePageLayout.getBeanList().size() > 0) {
                    loadingView.setVisibility(View.GONE);
                } else {
                    reloadButton.setVisibility(View.VISIBLE);
                    // The view is reused, so the 20 dp padding set by the loading state has to be
                    // cleared.
                    imageView.setPadding(0, 0, 0, 0);
                    imageView.setImageResource(R.drawable.card_loading_fail);
                    textView.setText(QihooApplication.getInstance().getResources().getString(R.string.card_text_loading_fail));
                    LinearLayout.LayoutParams textParam = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    // The 50 dp top margin is converted to pixels before it is applied.
                    textParam.setMargins(0, DensityUtils.dp2px(QihooApplication.getInstance(), 50), 0, 0);
                    textView.setLayoutParams(textParam);
                    // The retry listener is set again each time the failure state is shown.
                    reloadButton.setOnClickListener(new HomePageRetryClickListener(this));
                }
            }else{
                // Loading: the retry button is hidden and the image gets 20 dp of padding above
                // and below.
                reloadButton.setVisibility(View.GONE);

                imageView.setPadding(0, DensityUtils.dp2px(QihooApplication.getInstance(), 20), 0,
                        DensityUtils.dp2px(QihooApplication.getInstance(), 20));
                // The loading drawable must be an AnimationDrawable, because the next line casts
                // it and starts it.
                imageView.setImageResource(R.drawable.loading_card_anim);
                ((AnimationDrawable) imageView.getDrawable()).start();
            }
        } else if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            // If the view was never inflated, loadingView is null and nothing happens.
            loadingView.setVisibility(View.GONE);
        }

    }

    /**
     * A non-empty list first hides the loading view by posting LoadingStateEvent(false, false). If the
     * list has one card or none, it is padded with the cards parsed from the bundled asset
     * conf/nav_card. After that, flag=true appends the cards and hides the recommend entry at
     * stateEvent.position. flag=false either builds the first list (checking the banner and
     * filtering) or updates the existing one. An empty or null list shows the failure state only
     * when nothing is shown yet.
     */
    public void onEventMainThread(CardListStateEvent stateEvent){
        if (stateEvent.cards != null && stateEvent.cards.size() > 0){
            // The handler is called directly, not through a bus, so the loading view is hidden
            // before any card is added.
            HomePageFragment.this.onEventMainThread(new LoadingStateEvent(Objects.requireNonNull(cardManager),false, false));
            // The event's own list is extended in place. For example, a list with one card gets
            // the asset cards appended after it, keeping that card first.
            if (stateEvent.cards.size() <= 1){
                String content =new FileStorage(getActivity()).readAsset("conf/nav_card");
                Logger.logWarningWithTag("Navigation", content);
                ArrayList<CardDataJson> cards_tmp = new MsoJsonParser()
                        .parseCardDataBase(content);
                stateEvent.cards.addAll(cards_tmp);
            }
            // get(0) is within bounds because the list was checked to be non-empty.
            Logger.logWarningWithTag("Navigation", "1:" + stateEvent.cards.get(0).getData());
            if (stateEvent.flag){
                homePageLayout.appendCards(stateEvent.cards);
                homePageLayout.saveListOrder();
                // Only the suggestion at stateEvent.position is hidden, if such a child exists.
                if (recommendLayout != null && recommendLayout.getChildAt(stateEvent.position) != null)
                    recommendLayout.getChildAt(stateEvent.position).setVisibility(View.GONE);
                updateRecommendVisibility();
            }else{
                // An empty layout means this is the first list, so banner and filter steps run
                // only once.
                if (homePageLayout.getBeanList().size() == 0) {
                    cardManager.checkBannerCard();
                    ArrayList<CardDataJson> cards_add = filterCards(stateEvent.cards);
                    homePageLayout.addCards(cards_add);
                } else {
                    homePageLayout.updateCards(stateEvent.cards, cardManager.getRequestIds());
                }
            }
        }else {
            if(homePageLayout.getBeanList().size() > 0) {
            } else {
                // With both flags true and no cards shown, the handler shows the failure image and
                // the retry button.
                HomePageFragment.this.onEventMainThread(new LoadingStateEvent(Objects.requireNonNull(cardManager),true,true));
            }
        }
    }

    /**
     * Reorders the received cards to follow the comma-separated request ids and may insert a novel
     * card for id "19". The input list is returned as is unless the filter below applies.
     */
    private ArrayList<CardDataJson> filterCards(ArrayList<CardDataJson> cards_tmp) {
        String allRequestIds = cardManager.getRequestIds();
        String[] ids = allRequestIds.split(",");
        // Filtering happens only when more ids were requested than cards arrived.
        if (ids != null
                && ids.length > cards_tmp.size() && ids.length > cards_tmp.size()){
            // This is a substring test on the whole id string, so any id containing "1" (for
            // example "10" or "21") also passes.
            if(allRequestIds.contains("1")||allRequestIds.contains("19")) {
                ArrayList<CardDataJson> cards_add = new ArrayList<>();
                // Example: ids "3,19,5" with cards [3, 5] give 3 ids against 2 cards and yield [3,
                // 19, 5], where 19 is a data-less novel card added when the shelf is not empty.
                // Ids with no matching card are skipped, and cards not listed in the ids are
                // dropped.
                for(int i=0;i<ids.length;i++){
                    if (!ids[i].equals("19")) {
                        for(CardDataJson card:cards_tmp){
                            if(card.getCardId().equals(ids[i])){
                                cards_add.add(card);
                                break;
                            }
                        }
                    }else {
                        // When the shelf is empty, id "19" adds nothing to the list.
                        if (!DigestUtil.isShelfEmpty()) {
                            ArrayList<CardDataJson> servercards = new ArrayList<>();
                            CardDataJson temp = new CardDataJson();
                            temp.setCardId("19");
                            temp.setType(String.valueOf(CardTemplate.Novel.getTypeId()));
                            temp.setData(null);
                            // Marked online, so removing this card goes through delOnlineCard.
                            temp.setOnline(1);
                            cards_add.add(temp);
                            servercards.add(temp);
                            // The placeholder is also posted alone as a result event on the
                            // fragment's bus.
                            QEventBus.getEventBus(HomePageFragment.class.getName())
                                    .post(new CardResultEvent(Objects.requireNonNull(cardManager), servercards));
                        }
                    }
                }
                return cards_add;
            }
        }
        return cards_tmp;
    }

    public void onEventMainThread(ViewItemListEvent viewItemListEvent){
        long time = System.currentTimeMillis();
        // Replaces the layout's bean list outright; the log reports how many ms that took.
        homePageLayout.setBeanList(viewItemListEvent.viewItems);
        Logger.logInfoWithTag("card","NotifyDatasetChanged.............time=" +String.valueOf(System.currentTimeMillis()- time));
    }

    public void onEventMainThread(RecommendCardEvent recommendCardEvent){
        // A null recommendation is only logged; any existing row stays as it was.
        if (recommendCardEvent.recommend == null) {
            Logger.logDebugWithTag("card", "ParseRecommandMode json data is null");
        } else {
            if (recommendStub == null) {
                recommendStub = (ViewStub) rootView.findViewById(R.id.card_recommend_layout);
                // The inflated root is cast to LinearLayout, and the stub is cached so it is not
                // inflated twice.
                recommendLayout = (LinearLayout) recommendStub.inflate();
            }

            if (recommendLayout == null){
                Logger.logWarningWithTag("card", "ERROR!!! mRecommCardLayout is null");
                return ;
            }

            ArrayList<CardJsonRecommend.CardJsonRecomData> dataList = recommendCardEvent.recommend.getResult();
            // No data leaves the previously built row untouched.
            if (dataList == null || dataList.size() == 0)
                return ;

            // Clearing the row and recommendIds together restarts the index alignment from 0.
            recommendLayout.removeAllViews();
            recommendIds = new ArrayList<>();
            recommendLayout.setVisibility(View.VISIBLE);

            Logger.logDebugWithTag("card", "recommend size = " + dataList.size());
            // 记录被删掉的
            String [] removedSuggests = {};
            String removedStr = AppSettings.getSuggestCard();
            if(!TextUtils.isEmpty(removedStr)) {
                // Removed ids are stored joined by "_", for example "7_12_"; String.split drops
                // the trailing empty string and gives ["7", "12"].
                removedSuggests = removedStr.split("_");
            }
            for (int i = 0; i < dataList.size(); i++) {
                CardJsonRecommend.CardJsonRecomData item = dataList.get(i);
                // Items without a title or an id are not shown.
                if (TextUtils.isEmpty(item.getTitle()) || TextUtils.isEmpty(item.getId()))
                    continue;
                boolean findSame = false;
                for (String id : removedSuggests){
                    if (id.equals(item.getId())) {
                        findSame = true;
                        break;
                    }
                }
                if (findSame)
                    continue;
                final CardSuggestItem layoutRecomItem = new CardSuggestItem(recommendLayout.getContext());
                // i is the index in dataList, which differs from the child index when items were
                // skipped.
                layoutRecomItem.bind(item, i);
                layoutRecomItem.setAddButtonClickListener(new CardSuggestItem.OnAddClickedListener() {
                    @Override
                    public void onClick(CardJsonRecommend.CardJsonRecomData item, View v, int position,
                                        TextView cardTitle) {
                        // The card type is passed as a string and becomes the new card's type.
                        postCard(item.getId(), String.valueOf(item.getType()));
                    }
                });
                layoutRecomItem.setDelButtonClickListener(new CardSuggestItem.OnDelClickedListener() {
                    @Override
                    public void onClick(CardJsonRecommend.CardJsonRecomData item, View v, int position) {
                        // The item is only hidden, not removed, so child indices still line up
                        // with recommendIds.
                        layoutRecomItem.setVisibility(View.GONE);
                        updateRecommendVisibility();
                        String str = AppSettings.getSuggestCard();
                        str += item.getId() + "_";
                        // Appending the id and "_" keeps the stored format, for example "" becomes
                        // "7_", so the next recommend event skips this id.
                        AppSettings.setSuggestCard(str);
                    }
                });
                // The item's id is its card id and its tag its title (bind): a tap opens the card's page.
                layoutRecomItem.setOnClickListener(new CardItemClickListener(HomePageFragment.this));

                if (recommendIds == null)
                    recommendIds = new ArrayList<>();
                // The id and the child are added together, which keeps index i in recommendIds
                // matching child i.
                recommendIds.add(item.getId());
                recommendLayout.addView(layoutRecomItem);
            }
            // If every item was skipped, the row stays hidden.
            if (recommendLayout.getChildCount() <= 0)
                recommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A card added from a suggestion is posted twice on the fragment bus: once as a result event
     * and once as a list event. The list event is handled below and appends the card, which has no
     * data yet: the card manager then loads the saved list's cards, this one with them.
     */
    private void postCard(String id, String json){
        ArrayList<CardDataJson> servercards = new ArrayList<CardDataJson>();
        CardDataJson temp = new CardDataJson();
        temp.setCardId(id);
        temp.setType(json);
        temp.setData(null);
        servercards.add(temp);
        QEventBus.getEventBus(HomePageFragment.class.getName())
                .post(new CardResultEvent(Objects.requireNonNull(cardManager), servercards));
        QEventBus.getEventBus(HomePageFragment.class.getName())
                .post(new CardListEvent(Objects.requireNonNull(cardManager), servercards));
        // The saved list uses "_" between ids, which is turned into commas, for example "3_5_7"
        // becomes "3,5,7".
        cardManager.loadCards(AppSettings.getCardList().replaceAll("_", ","), false, -1, -1, "");
    }

    public void onEventMainThread(CardListEvent cardListEvent){
        ArrayList<CardDataJson> adds = cardListEvent.cards;
        // Added cards are appended and the new order is saved before the suggestions are updated.
        homePageLayout.appendCards(adds);
        homePageLayout.saveListOrder();

        // Without a built recommend row there are no suggestions to hide.
        if(recommendLayout == null || recommendIds == null)
            return ;

        for(CardDataJson add : adds){
            if (add == null)
                continue;
            // Every suggestion whose id equals the added card id is hidden, found by index through
            // the alignment with recommendIds.
            for (int i = 0; i < recommendIds.size(); i++) {
                if(!TextUtils.isEmpty(add.getCardId()) && add.getCardId().equals(recommendIds.get(i))){
                    if (recommendLayout.getChildAt(i) != null)
                        recommendLayout.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
        updateRecommendVisibility();
    }

    /**
     * Shows the row if any child is visible and hides it otherwise, including when it has no
     * children.
     */
    final void updateRecommendVisibility(){
        if (recommendLayout == null)
            return ;
        for (int i = 0; i < recommendLayout.getChildCount(); i++) {
            if(recommendLayout.getChildAt(i).getVisibility() == View.VISIBLE){
                recommendLayout.setVisibility(View.VISIBLE);
                return ;
            }
        }
        recommendLayout.setVisibility(View.GONE);
    }

    /*****************************change scroll*******************************************/

    public void onEventMainThread(CardTextEvent cardTextEvent){
        if(cardTextEvent==null)
            return ;
        final String cardId =cardTextEvent.text;
        // No card view with that id means no scroll.
        final View view=homePageLayout.findCardView(cardId);
        if(view==null)
            return ;
        // A height of 0 or less means the view is not laid out yet, so the scroll is retried once
        // after 100 ms on a Handler of the current thread; there is no further retry.
        if(view.getHeight()<=0){
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    Logger.logWarningWithTag("card", "post scroll====");
                    scrollView.setCardSelection(view);
                }
            }, 100);
        }else {
            scrollView.setCardSelection(view);
        }
    }

    public void onEventMainThread(final HomeScrolledEvent holder) {
        if (holder == null || holder.value != 0)
            return ;
        if (homePageLayout == null)
            return ;
    }

    public void onEventMainThread(final TouchEventHolder holder) {
        if (holder == null || holder.event == null
                || homePageLayout == null)
            return ;
        if (holder.event.getAction() == MotionEvent.ACTION_DOWN) {
        }
    }

    public void onEventMainThread(ThemeChangeEvent themeChangeEvent) {
        if (themeChangeEvent == null)
            return;
        // The attributes come from the activity's current theme and are passed to every themed
        // part below.
        TypedArray a = getActivity().getTheme().obtainStyledAttributes(R.styleable.nightTheme);
        if (scrollView != null){
            scrollView.updateStyle(themeChangeEvent.mode, a);
        }
        if (mainHeader !=null) {
            mainHeader.applyTheme(themeChangeEvent.mode, a);
        }
        if (homePageLayout != null) {
            homePageLayout.updateStyle(themeChangeEvent.mode, a);
        }

        if (recommendLayout != null){
            for (int i = 0; i < recommendLayout.getChildCount(); i++) {
                // The cast holds because the recommend handler adds only CardSuggestItem children.
                CardSuggestItem item = (CardSuggestItem) recommendLayout.getChildAt(i);
                item.applyStyle(themeChangeEvent.mode, a);
            }
        }

        if(rootView!=null){
            // Uses the resource at index 15 of the array, or 0 when it is unset, which clears the
            // background.
            rootView.setBackgroundResource(a.getResourceId(15,0));
        }

        // Called last, because a TypedArray must not be used after recycle.
        a.recycle();
    }


    public void onEventMainThread(final MainHeaderHolder holder) {

    }

    public void onEventMainThread(final HomePageEvent event) {}

    public void onEventMainThread(final ClearStickyEvent event) {

        // Drops the sticky StickyHomeEvent from the default bus so later subscribers do not
        // receive it.
        QEventBus.getEventBus().removeStickyEvent(StickyHomeEvent.class);
    }

    final void scheduleRefresh(){
        // 更新时间:8：00-12:00-12:00-18:00-18:00-8:00
        Calendar calendar =new GregorianCalendar();
        // Slots are 8:00, 12:00 and 18:00. For example, 10:30 targets 12:00 the same day, 14:00
        // targets 18:00, 03:00 targets 08:00 the same day and 20:00 targets 08:00 the next day.
        int hour=calendar.get(Calendar.HOUR_OF_DAY);
        int hourday=12;
        if(hour>=18||hour<8){
            hourday=8;
        }else if(hour>=8&&hour<12){
            hourday=12;
        }else{
            hourday=18;
        }
        Calendar calendar_alarm=(Calendar)calendar.clone();
        calendar_alarm.set(Calendar.HOUR_OF_DAY, hourday);
        calendar_alarm.set(Calendar.MINUTE, 0);
        calendar_alarm.set(Calendar.SECOND, 0);
        if(hour>=18){
            // Only hours from 18 on need the next day; hours before 8 target 08:00 of the current
            // day.
            calendar_alarm.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Delay in ms to the slot; the clone keeps the current milliseconds, so only hour, minute
        // and second are set.
        long timeout = Math.abs(calendar_alarm.getTimeInMillis()-calendar.getTimeInMillis());
        if(refreshTask==null){
            refreshTask =new HomePageRefreshTask(this);
        }
        if(handler==null){
            handler=new Handler();
        }
        // The delay is added to uptime, which does not advance while the device is in deep sleep,
        // so the refresh can run after the wall-clock slot.
        handler.postAtTime(refreshTask, timeout+SystemClock.uptimeMillis());
    }

    public String buildSign(Long params, String device_id) {
        String id = getDeviceId();
        // For a null Long this concatenation gives "null".
        String str = "" + params;
        // Hashes the device hash, the number and device_id concatenated in that order; if either
        // id is empty it returns "" without hashing.
        return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(device_id)?DeviceUtils.hash(id+str+device_id):"";
    }
    public String getDeviceId(){
        return DeviceUtils.getDeviceHash(QihooApplication.getInstance());
    }

    /**
     * Time of the last signed banner request; BannerCardClickListener puts the same value in the
     * URL and in its token.
     */
    long requestTime;

    /**
     * The device id sent with the signed banner page (the device hash, as buildSign uses).
     */
    String getWid() {
        return getDeviceId();
    }

    /**
     * The token of a signed banner request: buildSign over the request time and the key.
     */
    String buildToken(long time, String key) {
        return buildSign(time, key);
    }

    /**
     * Called after the timed reload of the cards: remembers when it ran and schedules the next
     * slot.
     */
    final void updateViews() {
        // Recorded before rescheduling, so it holds the time of the refresh that just ran.
        lastUpdateTime = System.currentTimeMillis();
        scheduleRefresh();
    }

    /**
     * Shows the card of the given id, as a CardTextEvent does; the type is not needed for that.
     */
    final void switchCardTab(String cardId, String typeId) {
        // The handler is called directly; requireNonNull throws if the card manager was never
        // created.
        onEventMainThread(new CardTextEvent(Objects.requireNonNull(cardManager), cardId));
    }
}
