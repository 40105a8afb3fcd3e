/*
 * Loads, caches and refreshes the home page's cards. start() posts EmptyCardEvent, whose
 * background handler reads the saved id list (or the config's default ids), shows any cached rows
 * from the card content provider, and then calls loadCards. loadCards parses local hot-word data
 * and queues an HTTP request whose listeners are given this manager. Results go to the home page's
 * bus (homeTag) as ViewItemListEvent, CardResultEvent, HomeStartEvent, BannerCardEvent and
 * CardListStateEvent, and CardResultEvent is also received here to write cards back to the cache.
 * The updateTimes field carries one update time per requested id from the cache read into the
 * request.
 */
package com.qihoo.haosou.minimal.view.card;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.activity.ActivityResult;
import com.qihoo.haosou.minimal.activity.AddCardActivity;
import com.qihoo.haosou.minimal.activity.BrowserActivity;
import com.qihoo.haosou.minimal.bean.CardTypeBean;
import com.qihoo.haosou.minimal.db.CardProvider;
import com.qihoo.haosou.minimal.fragment.ResumeEvent;
import com.qihoo.haosou.minimal.fragment.DestroyViewEvent;
import com.qihoo.haosou.minimal.fragment.HomePageFragment;
import com.qihoo.haosou.minimal.fragment.PauseEvent;
import com.qihoo.haosou.minimal.json.CardDataJson;
import com.qihoo.haosou.minimal.json.CardJsonData;
import com.qihoo.haosou.minimal.json.CardJsonRecommend;
import com.qihoo.haosou.minimal.json.HomeCardConf;
import com.qihoo.haosou.minimal.json.HomeCardConf.BannerCard;
import com.qihoo.haosou.minimal.json.MsoJsonParser;
import com.qihoo.haosou.minimal.receivers.HotWordsManager;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.minimal.settings.SearchUrls;
import com.qihoo.haosou.minimal.update.CardConfLoader;
import com.qihoo.haosou.minimal.update.PullDataManager;
import com.qihoo.haosou.minimal.util.DigestUtil;
import com.qihoo.haosou.msearchpublic.util.AndroidVersion;
import com.qihoo.haosou.msearchpublic.util.FileStorage;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.util.ArrayList;

public class HomeCardManager {
    /**
     * The activity given to the constructor; used for content-provider queries and deletes and for
     * FileStorage reads.
     */
    Context context;
    /**
     * Set true by every loadCards call; while it is true, reloadCardDataForPage starts no new page
     * request.
     */
    boolean requesting;
    /**
     * Raw saved list from AppSettings: ids joined by "_", the marker "no_card", or empty when
     * nothing is saved.
     */
    String cardIds = "";
    private MsoJsonParser jsonParser = new MsoJsonParser();
    /**
     * Added to PullDataManager in start() and removed on DestroyViewEvent; it is built with this
     * manager.
     */
    private HomeCardConfListener pullCallback = new HomeCardDefaultApplier(this);
    private final int firstMode = 1;
    private final int secondMode = 2;
    String homeTag;
    /**
     * Comma-joined update times, one per requested id in request order, built by loadCardCache and
     * sent with the card request; empty means no times are sent.
     */
    String updateTimes = "";
    /**
     * Last id list passed to loadCards, read back through getRequestIds.
     */
    String requestIds = "";
    /**
     * Created in start(); openAddCard wraps it in a Messenger, so start() must run before any
     * openAddCard call.
     */
    private CardMessageHandler messenger;

    /**
     * Registers on three buses. The DestroyViewEvent handler must unregister from the same three, or
     * this instance stays reachable.
     */
    public HomeCardManager(FragmentActivity activity) {
        this.context = activity;
        this.homeTag = HomePageFragment.class.getName();
        QEventBus.getEventBus().register(this);
        QEventBus.getEventBus(this.homeTag).register(this);
        QEventBus.getEventBus(BrowserActivity.class.getName()).register(this);
    }

    public void onEventMainThread(DestroyViewEvent event) {
        QEventBus.getEventBus().unregister(this);
        QEventBus.getEventBus(HomePageFragment.class.getName()).unregister(this);
        QEventBus.getEventBus(BrowserActivity.class.getName()).unregister(this);
        // The pull callback was constructed with this manager, so it is detached here along with
        // the three bus registrations.
        PullDataManager.getInstance().removeListener(this.pullCallback);
    }

    public void onEventMainThread(PauseEvent event) {
    }

    public void onEventMainThread(ResumeEvent event) {
    }

    /**
     * Order matters: the handler and pull listener are set up before initConfig posts the event
     * that begins loading cards.
     */
    public void start() {
        this.messenger = new CardMessageHandler(this);
        PullDataManager.getInstance().addListener(this.pullCallback);
        this.initConfig();
    }

    private void initConfig() {
        // A config already held by the application is reused; otherwise loadConf(false) is tried,
        // and a null result leaves the config unset so loadDefaultHomeCard later falls back to
        // loadConf(true).
        if(QihooApplication.getInstance().getHomeCardConf() == null) {
            CardConfLoader updater = new CardConfLoader();
            HomeCardConf config = updater.loadConf(false);
            if(config != null) {
                QihooApplication.getInstance().setHomeCardConf(config);
            }
        }

        // Posted on the default bus, where this manager is registered, so loading continues in
        // onEventBackgroundThread.
        QEventBus.getEventBus().post(new EmptyCardEvent());
        HotWordsManager.getInstance(QihooApplication.getInstance()).loadHotWords(QihooApplication.getInstance(), true);
    }

    /**
     * Runs on a background thread because the dispatch below queries the card content provider.
     */
    public void onEventBackgroundThread(EmptyCardEvent event) {
        this.cardIds = AppSettings.getCardList();
        this.dispatchCardIds();
    }

    private void dispatchCardIds() {
        // An empty saved list loads the config's default cards; "no_card" means every saved card
        // was removed; anything else is an id list, e.g. "3_5_19" becomes "3,5,19".
        if(TextUtils.isEmpty(this.cardIds)) {
            this.loadDefaultHomeCard();
        } else if("no_card".equals(this.cardIds)) {
            this.onNoCard();
        } else {
            String ids = this.cardIds.replaceAll("_", ",");
            Logger.logDebugWithTag("card", "ids = " + ids);
            if(!TextUtils.isEmpty(ids)) {
                // On a cache hit the cached cards, banner check and start event go out before the
                // network request; on a miss updateTimes is cleared so the request carries no
                // times.
                if(this.loadCardCache(ids)) {
                    this.checkBannerCard();
                    QEventBus.getEventBus(this.homeTag).post(new HomeStartEvent(true));
                } else {
                    this.updateTimes = "";
                }

                // The request is sent in both cases, with whatever times loadCardCache collected.
                this.loadCards(ids, false, -1, -1, this.updateTimes);
            } else {
                this.clearCardCache();
                this.loadDefaultHomeCard();
            }
        }

    }

    public void clearCardCache() {
        AppSettings.setCardList("");
    }

    private void loadDefaultHomeCard() {
        Logger.logDebugWithTag("card", "initHomeCard");
        HomeCardConf config = QihooApplication.getInstance().getHomeCardConf();
        // No config at all falls back to the bundled one; a config whose default card string is
        // empty does nothing.
        if(config == null) {
            Logger.logDebugWithTag("card", "no V5 config file!");
            this.loadDefaultConfig();
        } else if(config != null && !TextUtils.isEmpty(config.getDefaultCard())) {
            String defaultCard = config.getDefaultCard();
            if(defaultCard != null) {
                // Here the request is queued before the banner check and start event, the reverse
                // of dispatchCardIds; the network reply arrives later through the request queue
                // either way.
                if(this.loadCardCache(defaultCard)) {
                    Logger.logDebugWithTag("card", "get Default Card!" + config.getDefaultCard());
                    this.loadCards(config.getDefaultCard(), false, -1, -1, this.updateTimes);
                    this.checkBannerCard();
                    QEventBus.getEventBus(this.homeTag).post(new HomeStartEvent(true));
                } else {
                    Logger.logDebugWithTag("card", "initHomeCard: nocache");
                    this.updateTimes = "";
                    this.loadCards(config.getDefaultCard(), false, -1, -1, this.updateTimes);
                }
            }
        }

    }

    private void loadDefaultConfig() {
        Logger.logDebugWithTag("card", "initCardDefault");

        CardConfLoader updater = new CardConfLoader();
        // Stores the loaded config for later calls and requests its default cards with no update
        // times, without reading the cache.
        HomeCardConf config = updater.loadConf(true);
        if(config != null) {
            QihooApplication.getInstance().setHomeCardConf(config);
            if(config.getDefaultCard() != null) {
                this.loadCards(config.getDefaultCard(), false, -1, -1, "");
            } else {
                Logger.logWarningWithTag("card", "ERROR! default card is null");
            }
        }

    }

    public void onEventMainThread(RequestSuggestCardsEvent event) {
        Logger.logDebugWithTag("card", "initSuggestCard.....");
        HomeCardConf config = QihooApplication.getInstance().getHomeCardConf();
        if(config == null) {
            Logger.logDebugWithTag("card", "initSuggestCard error!!!");
        } else if(config != null && !TextUtils.isEmpty(config.getSuggestCard())) {
            try {
                String suggestIds = this.filterSuggestIds(config.getSuggestCard());
                if(!TextUtils.isEmpty(suggestIds)) {
                    this.requestSuggestCard(suggestIds);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

    }

    public void checkBannerCard() {
        HomeCardConf config = QihooApplication.getInstance().getHomeCardConf();
        // Only an online banner (flag 1) is considered; AppSettings.getBannerCard holds "_"-joined
        // banner ids, and the banner is posted unless its id is among them. E.g. stored "4_7": id
        // 7 posts nothing, id 9 posts a BannerCardEvent.
        if(config != null && config.getBanner() != null) {
            BannerCard card = config.getBanner();
            if(card.isOnline() == 1) {
                int bannerId = card.getId();
                boolean showBanner = false;
                String bannerStr = AppSettings.getBannerCard();
                if(!TextUtils.isEmpty(bannerStr)) {
                    String[] idArray = bannerStr.split("_");
                    int index = idArray.length - 1;

                    while (index >= 0) {
                        // A non-numeric stored entry makes parseInt throw NumberFormatException
                        // out of this method.
                        if (Integer.parseInt(idArray[index]) == bannerId) {
                            showBanner = true;
                            break;
                        }

                        --index;
                    }

                    if (!showBanner) {
                        QEventBus.getEventBus(this.homeTag).post(new BannerCardEvent(this, card));
                    }
                } else {
                    QEventBus.getEventBus(this.homeTag).post(new BannerCardEvent(this, card));
                }
            }

        }
    }

    /**
     * Shows cached cards for a comma-joined id list and rebuilds updateTimes; returns true only
     * when at least one card was loaded.
     */
    private boolean loadCardCache(String cardIds) {
        if(TextUtils.isEmpty(cardIds)) {
            return false;
        } else {
            Logger.logDebugWithTag("card", "loadCardCache:" + cardIds);
            this.updateTimes = "";
            String[] ids = cardIds.split(",");
            ArrayList cards = new ArrayList();

            try {
                String idColumn = "cardid";
                String cardMode = "cardmode";
                String dataJson = "datajson";
                String updateTimeStr = "updatetime";
                // One "?" per id, bound to the ids themselves, so the query returns only rows for
                // requested ids.
                String selection = idColumn + " in(" + buildPlaceholders(ids.length) + ")";
                String[] projection = new String[]{idColumn, cardMode, dataJson, updateTimeStr};
                Cursor result = this.context.getContentResolver().query(CardProvider.CONTENT_URI, projection, selection, ids, null);
                if (result != null && result.getCount() > 0) {
                    // Cards come out in request order: for each id the cursor is rescanned from
                    // row 0, so the cursor's own order does not matter.
                    for (int i = 0; i < ids.length; ++i) {
                        result.moveToPosition(0);
                        boolean matched = false;
                        boolean loaded = false;

                        while (!result.isAfterLast()) {
                            String rowId = result.getString(result.getColumnIndex(idColumn));
                            if (rowId.equals(ids[i])) {
                                // Id "1" is never taken from the cache; it leaves matched false,
                                // so it gets a "0" time below.
                                if ("1".equals(ids[i])) {
                                    break;
                                }

                                matched = true;
                                loaded = true;
                                cards.add(new CardTypeBean(result.getString(result.getColumnIndex(idColumn)), result.getString(result.getColumnIndex(cardMode)), result.getString(result.getColumnIndex(dataJson))));
                                String timeStr = result.getString(result.getColumnIndex(updateTimeStr));
                                if (TextUtils.isEmpty(timeStr)) {
                                    timeStr = "0";
                                }

                                if (!TextUtils.isEmpty(this.updateTimes)) {
                                    timeStr = this.updateTimes + "," + timeStr;
                                }

                                // Example: ids "3,5,8" with row 3 at time 100, no row 5, and row 8
                                // with an empty time give "100,0,0".
                                this.updateTimes = timeStr;
                                break;
                            }

                            result.moveToNext();
                        }

                        // An uncached id "19" still gets a "0" time; when DigestUtil reports a
                        // non-empty shelf it also gets a placeholder Novel card, and the
                        // CardResultEvent makes onEventAsync save a row for it.
                        if (!loaded && "19".equals(ids[i])) {
                            this.updateTimes = TextUtils.isEmpty(this.updateTimes) ? "0" : this.updateTimes + "," + "0";
                            if (!DigestUtil.isShelfEmpty()) {
                                cards.add(new CardTypeBean(ids[i], String.valueOf(CardTemplate.Novel.getTypeId()), ""));
                                ArrayList cardResult = new ArrayList();
                                CardDataJson cardJson = new CardDataJson();
                                cardJson.setCardId("19");
                                cardJson.setType(String.valueOf(CardTemplate.Novel.getTypeId()));
                                cardResult.add(cardJson);
                                QEventBus.getEventBus(this.homeTag).post(new CardResultEvent(this, cardResult));
                            }
                        } else if (!matched) {
                            this.updateTimes = TextUtils.isEmpty(this.updateTimes) ? "0" : this.updateTimes + "," + "0";
                        }
                    }
                }

                result.close();
            } catch (Exception e) {
                Logger.logWarningWithTag("card", "loadcache e:" + e);
                this.updateTimes = "";
                return false;
            }

            Logger.logDebugWithTag("card", "loadCardCache mUpdatetimes:" + this.updateTimes);
            // Posted even when nothing was found, so the home page receives an empty list.
            QEventBus.getEventBus(this.homeTag).post(new ViewItemListEvent(this, cards));
            if(cards.size() > 0) {
                // Times are kept only when there is exactly one per id; otherwise they are dropped
                // so misaligned times are never sent.
                if(!TextUtils.isEmpty(this.updateTimes)) {
                    String[] timeArray = this.updateTimes.split(",");
                    if(ids.length != timeArray.length) {
                        this.updateTimes = "";
                    }
                }

                return true;
            } else {
                this.updateTimes = "";
                return false;
            }
        }
    }

    /**
     * Runs on an async thread for each CardResultEvent and saves every card: update the row with
     * that cardid, and insert when no row changed. The update time comes from the parsed data, 0
     * when it cannot be parsed; a failing card is logged and the rest are still saved.
     */
    public void onEventAsync(CardResultEvent event) {
        ArrayList cards = event.cards;
        Gson gson = new Gson();
        MsoJsonParser parser = new MsoJsonParser();

        for(int i = 0; i < cards.size(); ++i) {
            CardDataJson data = (CardDataJson)cards.get(i);
            ContentValues values = new ContentValues();
            values.put("cardid", data.getCardId());
            values.put("cardmode", data.getType());
            String json = gson.toJson(data.getData());
            values.put("datajson", gson.toJson(data.getData()));
            CardJsonData cardData = parser.parseCardJsonData(json);
            values.put("updatetime", Long.valueOf(cardData == null?0L:cardData.getUpdatetime()));

            try {
                int updated = QihooApplication.getInstance().getContentResolver().update(CardProvider.CONTENT_URI, values, "cardid=?", new String[]{data.getCardId()});
                if(updated == 0) {
                    Logger.logDebugWithTag("card", "saveCardCache insert: id =" + data.getCardId());
                    QihooApplication.getInstance().getContentResolver().insert(CardProvider.CONTENT_URI, values);
                }
            } catch (Exception e) {
                Logger.logDebugWithTag("card", "mode1 db exception:" + e);
            }
        }

    }

    /**
     * Drops id "1" always and id "19" before Ice Cream Sandwich, then removes ids already cached.
     * E.g. "1,5,19,7" on a newer device with 5 cached returns "19,7"; an empty result means
     * nothing to request.
     */
    private String filterSuggestIds(String suggestCards) throws Exception {
        Logger.logDebugWithTag("card", "getSuggestString  begin=" + suggestCards);
        String[] cards = suggestCards.split(",");
        if(cards == null || cards.length <= 0) {
            throw new Exception("parse string error!!!");
        } else {
            ArrayList cardArray = new ArrayList();
            String[] candidates = cards;
            int i = cards.length;

            int j;
            for(j = 0; j < i; ++j) {
                String candidate = candidates[j];
                if(!"1".equals(candidate) && (!"19".equals(candidate) || AndroidVersion.isIcsOrLater())) {
                    cardArray.add(candidate);
                }
            }

            String idColumn = "cardid";
            String selection = idColumn + " in(" + buildPlaceholders(cards.length) + ")";
            // The query binds every original id, including dropped ones; only ids still in
            // cardArray are compared.
            Cursor cursor = this.context.getContentResolver().query(CardProvider.CONTENT_URI, null, selection, cards, null);
            if(cursor != null && cursor.getCount() > 0) {
                for(i = 0; i < cardArray.size(); ++i) {
                    cursor.moveToPosition(0);

                    while(!cursor.isAfterLast()) {
                        String cardId = (String)cardArray.get(i);
                        if(cursor.getString(cursor.getColumnIndex(idColumn)).equals(cardId)) {
                            // Decrementing i after the removal keeps the next id from being
                            // skipped.
                            cardArray.remove(i);
                            --i;
                            break;
                        }

                        cursor.moveToNext();
                    }
                }
            }

            cursor.close();
            String suggestIds = new String();

            for(j = 0; j < cardArray.size(); ++j) {
                if(j > 0) {
                    suggestIds = suggestIds + ",";
                }

                suggestIds = suggestIds + (String)cardArray.get(j);
            }

            Logger.logDebugWithTag("card", "getSuggestString  end=" + suggestIds);
            return suggestIds;
        }
    }

    public void loadCards(String cards, boolean force, int group, int page, String updateTime) {
        String[] ids = cards.split(",");
        if(ids != null) {
            this.requestIds = cards;
            int requestSize = ids.length;
            // requestSize is the id count, or -1 when forced or paging; e.g. "3,5,19" with page -1
            // and no force asks for 3.
            if(force || page > 0) {
                requestSize = -1;
            }

            FileStorage storage = new FileStorage(this.context);
            // Local hot-word data is parsed first, so cards can appear before the network reply.
            String hotwordJson = storage.readFile("hotword_card.json");
            // fall back to the bundled hot card data when no downloaded copy exists
            this.parseCardData(TextUtils.isEmpty(hotwordJson) ? storage.readAsset("conf/hot_card") : hotwordJson, force, group, page);

            String url = SearchUrls.getCardListUrl(cards, requestSize, page, updateTime);
            Logger.logDebugWithTag("card", "request:" + url);
            // Method 0 is a Volley GET; the response listener receives force, group and page for
            // handling the reply.
            StringRequest request = new StringRequest(0, url, new HotwordCardResponseListener(this, force, group, page), new CardDataErrorListener(this));
            this.requesting = true;
            HttpManager.getInstance().addToRequestQueue(request);
        }
    }

    void parseCardData(String response, boolean isEvent, int group, int page) {
        Logger.logDebugWithTag("card", "parseCardData.....");
        ArrayList cardList = this.jsonParser.parseCardDataBase(response);
        if(cardList != null && cardList.size() > 0) {
            // Only first-page results are posted as CardResultEvent, which also makes onEventAsync
            // cache them; HomeStartEvent follows any non-empty list.
            if(page <= 0) {
                QEventBus.getEventBus(this.homeTag).post(new CardResultEvent(this, cardList));
            }

            QEventBus.getEventBus(this.homeTag).post(new HomeStartEvent(true));
        }

        // Posted every time, even with a null or empty list, so the home page learns the outcome.
        QEventBus.getEventBus(this.homeTag).post(new CardListStateEvent(this, cardList, isEvent, group));
    }

    private void requestSuggestCard(String suggestCards) {
        Logger.logDebugWithTag("card", "requestSuggestCard:" + suggestCards);
        String url = SearchUrls.getCardInfoUrl(suggestCards);
        StringRequest request = new StringRequest(0, url, new SuggestCardResponseListener(this), new SuggestCardErrorListener(this));
        HttpManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Posts whatever the recommendation parser returns on the home bus.
     */
    protected void handleRecommendData(String response, boolean isDefaultJson) {
        CardJsonRecommend responseEntity = this.jsonParser.parseRecommendBase(response);
        QEventBus.getEventBus(this.homeTag).post(new RecommendCardEvent(this, responseEntity));
    }

    /**
     * A null context does nothing; AddCardActivity gets the suggest id, its status, the title and
     * a Messenger back to this manager's handler.
     */
    public void openAddCard(Context context, String suggestId, String title, String suggestIdStatus) {
        if(context != null) {
            Intent intent = new Intent();
            intent.setClass(context, AddCardActivity.class);
            Bundle args = new Bundle();
            args.putString("suggest_id", suggestId);
            args.putString("suggest_id_status", suggestIdStatus);
            args.putString("suggest_card_title", title);
            args.putParcelable("card_message", new Messenger(this.messenger));
            intent.putExtras(args);
            context.startActivity(intent);
        }
    }

    private void onNoCard() {
    }

    /**
     * Requests the default cards with no update times, skipping the cache; with no config it loads
     * the bundled one.
     */
    public void reloadDefaultCard() {
        HomeCardConf config = QihooApplication.getInstance().getHomeCardConf();
        if(config == null) {
            this.loadDefaultConfig();
        } else if(!TextUtils.isEmpty(config.getDefaultCard())) {
            this.loadCards(config.getDefaultCard(), false, -1, -1, "");
        }

    }

    /**
     * Loads the home cards again from the saved card list, as at start.
     */
    public void reload() {
        QEventBus.getEventBus().post(new EmptyCardEvent());
    }

    /**
     * Forgets a card defined by its type: the type id leaves the saved card list and its cached row
     * is deleted.
     */
    public void delLocalCard(String typeId) {
        this.removeSavedCard(typeId);
    }

    /**
     * Forgets a server card: its id leaves the saved card list and its cached row is deleted.
     */
    public void delOnlineCard(String cardId) {
        this.removeSavedCard(cardId);
    }

    /**
     * The saved list uses "_" between ids; removing the last id leaves "no_card".
     */
    private void removeSavedCard(String id) {
        // An empty id changes nothing; a saved list that is empty or "no_card" is left as is, but
        // the cached row is still deleted. E.g. "3_5" minus "5" saves "3".
        if(TextUtils.isEmpty(id)) {
            return;
        }
        String saved = AppSettings.getCardList();
        if(!TextUtils.isEmpty(saved) && !"no_card".equals(saved)) {
            StringBuilder kept = new StringBuilder();
            for(String savedId : saved.split("_")) {
                if(!TextUtils.isEmpty(savedId) && !savedId.equals(id)) {
                    if(kept.length() > 0) {
                        kept.append("_");
                    }
                    kept.append(savedId);
                }
            }
            AppSettings.setCardList(kept.length() > 0 ? kept.toString() : "no_card");
        }
        try {
            this.context.getContentResolver().delete(CardProvider.CONTENT_URI, "cardid=?", new String[]{id});
        } catch (Exception e) {
            Logger.logDebugWithTag("card", "delete card cache exception:" + e);
        }
    }

    public void reloadCardDataForPage(String ids, int page, String updateTimes) {
        // Skipped while a request is marked in flight; page > 0 makes loadCards send a size of -1.
        if(!this.requesting) {
            Logger.logDebugWithTag("card", "reLoadCardData page=" + page);
            this.loadCards(ids, false, -1, page, updateTimes);
        }

    }

    public void onEventMainThread(ActivityResult event) {
        if(event != null && event.resultCode != -1) {
        }

    }

    public String getRequestIds() {
        return this.requestIds;
    }

    /**
     * E.g. count 3 gives "?,?,?"; count 0 gives an empty string.
     */
    private static String buildPlaceholders(int count) {
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < count; ++i) {
            if(i > 0) {
                builder.append(",");
            }
            builder.append("?");
        }
        return builder.toString();
    }
}
