/*
 * Shows the home page cards as a vertical stack of views, built lazily a page of three at a time
 * from an ordered card list. Each card's view comes from a provider created from the card's class
 * and cached by card id. The first loadedCount cards have views at matching child indices, and
 * loadNextBatch extends that prefix. Incoming card data is merged by id: updates rebind cached
 * providers, status 2 removes a card, and removeCard with status 1 moves a card to the top. That
 * move is animated by offsetting children in drawChild, and lifecycle calls are forwarded to every
 * cached provider.
 */
package com.qihoo.haosou.minimal.view.card;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.events.PublicEvent;
import com.qihoo.haosou.core.util.DensityUtils;
import com.qihoo.haosou.core.view.CardActionListener;
import com.qihoo.haosou.core.view.CardHost;
import com.qihoo.haosou.core.view.CardViewProvider;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.CardTypeBean;
import com.qihoo.haosou.minimal.data.ShowHomeFragmentEvent;
import com.qihoo.haosou.minimal.data.ShowBrowserFragmentEvent;
import com.qihoo.haosou.minimal.data.ShowMainContentEvent;
import com.qihoo.haosou.minimal.fragment.HomePageFragment;
import com.qihoo.haosou.minimal.json.CardDataJson;
import com.qihoo.haosou.minimal.settings.AppSettings;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页卡片布局
 */
public class HomePageLayout extends LinearLayout {
    /**
     * Ordered cards; the first loadedCount entries have views at the same child indices, and
     * saveListOrder stores this order.
     */
    private List<CardHost> beanList = new ArrayList<CardHost>();
    public boolean twoColumnMode;
    /**
     * Card id to CardViewProvider, stored as Object and cast on each read; holds only providers of
     * cards that have had a view created since the last rebuild.
     */
    private HashMap<String, Object> viewProviders = new HashMap<String, Object>();
    /**
     * Guards bulk edits of beanList and loadedCount in the update, add, remove and insert paths.
     */
    private final Object lock = new Object();
    /**
     * How many leading cards of beanList have views; never above beanList.size() once a batch has
     * run.
     */
    private int loadedCount = 0;
    /**
     * Cards given views per batch: the first rebuild and each loadNextBatch call add at most this
     * many.
     */
    private int pageSize = 3;
    private LayoutInflater inflater;


    public HomePageLayout(Context context) {
        super(context);
        init(context);
    }

    public HomePageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomePageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Length in milliseconds of the move-to-top slide run by dispatchDraw and drawChild.
     */
    private static final int ANIMATION_DURATION = 400;

    @Override
    protected void onAttachedToWindow() {
        // Registering on attach and unregistering on detach keeps the bus from delivering the
        // Show*Event handlers below to a detached view.
        QEventBus.getEventBus().register(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        QEventBus.getEventBus().unregister(this);
        super.onDetachedFromWindow();
    }

    private void init(Context context) {
        interpolator = new AccelerateDecelerateInterpolator();
        setChildrenDrawingCacheEnabled(true);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Animation state: moveChild fills these, dispatchDraw advances animProgress from 0 to 1, and
     * drawChild reads them to offset children.
     */
    private float animProgress;
    private boolean animating;
    private int dragIndex;
    private int startOffset;
    private int shiftDistance;
    private Interpolator interpolator;
    private boolean animStartPending;
    private long animStartTime;

    @SuppressWarnings("ResourceType")
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The clock restarts on the first frame after moveChild rather than at the call, so layout
        // delay does not eat into the 400 ms.
        if (animStartPending) {
            animStartTime = System.currentTimeMillis();
            animating = true;
            animStartPending = false;
        }
        if (animating) {
            // Raw progress is elapsed time over 400 ms; at 200 ms it is 0.5, and the
            // accelerate-decelerate curve also maps 0.5 to 0.5.
            animProgress = (float) (System.currentTimeMillis() - animStartTime) / ANIMATION_DURATION;
            // Once past 1 the animation stops, but this last frame is still drawn with the
            // interpolated value; postInvalidate requests the next frame while animating.
            if (animProgress > 1 || animProgress < 0)
                animating = false;
            animProgress = interpolator.getInterpolation(animProgress);
            postInvalidate();
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (animating) {
            int index = indexOfChild(child);
            if (index == -1) {
                return super.drawChild(canvas, child, drawingTime);
            }
            canvas.save();
            // The view at index 0 starts startOffset lower (its old top) and slides up to 0; views
            // at 1 through dragIndex start shiftDistance higher and slide down into place. At
            // progress 0.25 index 0 is drawn at 0.75 times startOffset.
            if (index == 0) {
                canvas.translate(0, (1 - animProgress) * startOffset);
            } else if (index <= dragIndex) {
                canvas.translate(0, (1 - animProgress) * (-shiftDistance));
            }
            boolean more = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
            return more;
        } else {
            return super.drawChild(canvas, child, drawingTime);
        }
    }

    /**
     * Moves the view at from to index to and arms the slide; drawChild assumes the moved view
     * lands at index 0, as insertCard passes. A from of 0 or less leaves the views untouched.
     */
    public void moveChild(int to, int from) {
        View child = getChildAt(from);
        if (from > 0) {
            // The layout transition is turned off so the remove and add here do not run their own
            // animations over the custom slide.
            setLayoutChange(false);
            removeView(child);
            addView(child, to);
            animStartPending = true;
            dragIndex = from;
            animStartTime = System.currentTimeMillis();
            // getTop still gives the position from the last layout pass, since no layout has run
            // since the move; the 10 dp and 8 dp offsets come from the card spacing this layout
            // uses.
            startOffset = child.getTop() - DensityUtils.dip2px(QihooApplication.getInstance(), 10);
            shiftDistance = child.getHeight() + DensityUtils.dip2px(QihooApplication.getInstance(), 8);
            animProgress = 0.0f;
            invalidate();
        }
    }

    /***
     * 删除View
     *
     * @param index
     */
    public void removeChildAt(int index) {
        if (index < 0) return;
        // Unlike moveChild, a deletion turns on a LayoutTransition so the other cards animate into
        // the gap.
        setLayoutChange(true);
        removeViewAt(index);
    }

    @SuppressLint("NewApi")
    private void setLayoutChange(Boolean play) {
        // Only applies on API levels above 11; on older platforms the call changes nothing.
        if (Build.VERSION.SDK_INT > 11) {
            if (play) {
                LayoutTransition mTransitioner = new LayoutTransition();
                HomePageLayout.this.setLayoutTransition(mTransitioner);
            } else {
                HomePageLayout.this.setLayoutTransition(null);
            }
        }
    }


    public void setBeanList(List<CardHost> beanList) {
        // The list is kept by reference, so later edits here change the caller's list too.
        this.beanList = beanList;
        rebuildCards();
    }

    public List<CardHost> getBeanList() {
        return beanList;
    }

    /**
     * The last child is kept, so the view added after the cards survives a rebuild; every card
     * view is rebuilt from index 0. A provider skips binding the data it bound before, so the old
     * providers would leave the new views empty: they are paused and dropped, and addCardView
     * makes new ones.
     */
    private void rebuildCards() {
        if (getChildCount() > 1) {
            removeViews(0, getChildCount() - 1);
        }
        dispatch(pauseCallback);
        viewProviders.clear();
        synchronized (lock) {
            // loadedCount is the smaller of pageSize and the list size: 7 cards give 3 views now,
            // loadNextBatch then adds 3 to 5 and later 6.
            loadedCount = beanList.size() > pageSize ? pageSize : beanList.size();
            for (int i = 0; i < loadedCount; i++) {
                addCardView(beanList.get(i), i);

            }
            // When the first page already covers the whole list, including an empty one, the home
            // fragment bus gets the start and suggest-card events at once.
            if (loadedCount == beanList.size()) {
                QEventBus.getEventBus(HomePageFragment.class.getName()).post(new HomeStartEvent(true));
                QEventBus.getEventBus(HomePageFragment.class.getName()).post(new RequestSuggestCardsEvent());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void addCardView(CardHost bean, int position) {
        if (bean.getViewProviderClass() == null) {
            Logger.logWarningWithTag("card", "ERROR!!! IViewItemBean getViewProviderClass is null");
            return;
        }

        // A cached provider is reused; a new one is made through the card class's no-argument
        // constructor and given the shared providerCallback.
        CardViewProvider vp = (CardViewProvider) viewProviders.get(bean.getCardId());
        if (vp == null) {
            try {
                vp = (CardViewProvider) bean.getViewProviderClass().newInstance();
                viewProviders.put(bean.getCardId(), vp);
                vp.setActionListener(providerCallback);
            } catch (Exception ex) {
                Logger.logWarningWithThrowable("yyy",
                        ex);
            }
        }
        Logger.logDebugWithTag("card", "addview: positon=" + position + ", view=" + vp);
        long l = System.currentTimeMillis();
        View v = vp.createView(getContext(), inflater, bean, position);
        l = System.currentTimeMillis() - l;
        Logger.logDebugWithTag("card", "init card time:" + String.valueOf(l));
        // position is both the style index passed to createView and the child index, which keeps
        // views aligned with beanList.
        addView(v, position);
    }

    /**
     * Updates the cards shown; a card of the requested ids (comma-separated) not shown yet, as one
     * fetched after the cache, joins the end of the list.
     */
    @SuppressWarnings("unchecked")
    public void updateCards(ArrayList<CardDataJson> cardList, String requestedIds) {
        Logger.logDebugWithTag("card", "M:-----updateCardList");
        if (cardList != null) {
            List<String> removedIds = new ArrayList<String>();
            Gson g = new Gson();
            // Read before the merge, so cards appended below get views now only if all earlier
            // cards already had views.
            boolean allLoaded = isAllLoaded();
            synchronized (lock) {
                for (CardDataJson cardJson : cardList) {
                    if (cardJson == null) {
                        continue;
                    }

                    boolean found = false;
                    for (CardHost b : beanList) {
                        if (b.getCardId().equals(cardJson.getCardId())) {
                            found = true;
                            if (cardJson.isOnline() == 2) {
                                // Removals are collected and applied after the loop; removeCard
                                // edits beanList, which the enclosing loop is iterating.
                                removedIds.add(b.getCardId());
                            } else {
                                Logger.logDebugWithTag("card", "set card data");
                                b.setCardMode(cardJson.getType());
                                b.setCardData(g.toJson(cardJson.getData()));
                                CardViewProvider vp = (CardViewProvider) viewProviders.get(b.getCardId());
                                if (vp != null) {
                                    vp.bindData(getContext(), b);
                                }
                            }

                            break;
                        }
                    }
                    // Wrapping both sides in commas makes the match exact: with requested ids
                    // "3,12" the id "1" is tested as ",1," against ",3,12,", which fails.
                    if (!found && cardJson.isOnline() == 1 && ("," + requestedIds + ",").contains("," + cardJson.getCardId() + ",")) {
                        CardTypeBean bean = new CardTypeBean(cardJson.getCardId(), cardJson.getType(), g.toJson(cardJson.getData()));
                        bean.setOnline(cardJson.isOnline());
                        beanList.add(bean);
                    }

                }
            }
            // New cards get their views now when every earlier card has one, else at the page end.
            if (allLoaded) {
                loadNextBatch();
            }
            if (removedIds.size() > 0) {
                for (String id : removedIds) {
                    removeCard(id, 2);
                }
                // The new order is saved only when an order was stored before.
                if (!TextUtils.isEmpty(AppSettings.getCardList())) {
                    saveListOrder();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void addCards(ArrayList<CardDataJson> cards) {
        Logger.logDebugWithTag("card", "M:------ addCardList");
        if (cards != null) {
            Gson g = new Gson();
            synchronized (lock) {
                for (CardDataJson card : cards) {
                    if (card == null) {
                        continue;
                    }
                    // Only cards with status 1 are appended, with no check for ids already in the
                    // list; the rebuild then recreates every view from index 0.
                    if (card.isOnline() == 1) {
                        CardTypeBean bean = new CardTypeBean(card.getCardId(), card.getType(), g.toJson(card.getData()));
                        bean.setOnline(card.isOnline());
                        beanList.add(bean);
                    }
                }

            }
            rebuildCards();
        }
    }

    public void saveListOrder() {
        if (beanList.size() == 0) {
            Logger.logWarningWithTag("card", "ERROR!!! saveListOrder size=0");
            return;
        }
        // Ids are joined with underscores in list order: cards a, b, c are stored as "a_b_c". An
        // empty list stores nothing.
        String order = "";
        for (int i = 0; i < beanList.size(); i++) {
            CardHost b = beanList.get(i);
            if (i > 0) {
                order += "_";
            }
            order += b.getCardId();
        }
        Logger.logDebug("Card list order changed : " + order);
        AppSettings.setCardList(order);
    }


    /**
     * 删除卡片
     *
     * @param id     卡片ID
     * @param online 是否下线
     */
    public void removeCard(String id, int online) {
        if (beanList == null) {
            return;
        }

        // Deleting is refused when the card is the last one, or one of the last two in two-column
        // mode, with a toast; moving with status 1 is not checked.
        if (online == 2 && isDeleteLocked(id)) {
            Toast.makeText(QihooApplication.getInstance(), QihooApplication.getInstance().getText(R.string.card_delete_lock), Toast.LENGTH_SHORT).show();
            return;
        }
        synchronized (lock) {
            try {
                int pos = -1;
                CardHost bean = null;
                for (int i = 0; i < beanList.size(); i++) {
                    if (beanList.get(i).getCardId().equals(id)) {
                        bean = beanList.get(i);
                        pos = i;
                        break;
                    }

                }

                // An id not in the list leaves pos at -1, so remove throws and the catch below
                // logs it with nothing changed.
                CardHost vi = beanList.remove(pos);
                if (vi != null) {
                    Logger.logDebugWithTag("card", "delete ok!");
                    if (online == 2) {
                        // Only cards within the loaded prefix have a view to remove.
                        if (pos < loadedCount) {
                            removeChildAt(pos);
                        }
                        // Providers are restyled by their new index, and the removed card's
                        // provider is paused and dropped.
                        refreshCardPositions();
                        CardViewProvider cvp = (CardViewProvider) viewProviders.remove(id);
                        if (cvp != null) {
                            cvp.onPause();
                        }
                        if (listChangeListener != null) {
                            listChangeListener.onRemovedListener(new ViewItem((CardTypeBean) vi));
                        }
                        // When the removed card had a view, the loaded count shrinks with it before
                        // the next batch is pulled in.
                        if (pos < loadedCount) {
                            loadedCount--;
                        }
                        // Removing card 1 of 7 with 3 loaded leaves 6 cards and loadedCount 2;
                        // this call then loads cards 2 to 4, giving 5 views.
                        loadNextBatch();
                    } else if (online == 1) {
                        // Status 1 moves the card to the top: it is reinserted at 0 and its view
                        // moved from pos with the slide animation.
                        insertCard(bean, 0, pos);
                    }
                } else {
                    Logger.logWarningWithTag("card", "delete failed!!!");
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * 添加卡片
     *
     * @param add  卡片
     * @param to   添加的位置
     * @param from 被删除的位置
     */
    public void insertCard(CardHost add, int to, int from) {
        if (beanList == null) {
            return;
        }
        synchronized (lock) {
            try {
                beanList.add(to, add);
                // The list insert comes first; moveChild then moves the view at from, which holds
                // a view only if from was below loadedCount.
                moveChild(to,from);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        refreshCardPositions();
    }

    private void refreshCardPositions() {
        for (int i = 0; i < beanList.size(); i++) {
            CardHost bean = beanList.get(i);
            CardViewProvider vp = (CardViewProvider) viewProviders.get(bean.getCardId());
            if (vp != null) {
                vp.setStyle(i);
            }
        }
    }

    private boolean isDeleteLocked(String id) {
        if (twoColumnMode) {
            // In two-column mode the last two cards cannot be deleted, otherwise the last one;
            // with 2 cards in two-column mode this returns true.
            return beanList.size() == 2;
        }
        return beanList.size() == 1;
    }

    /**
     * 追加新卡片
     *
     * @param cardList 卡片内容
     */
    public void appendCards(ArrayList<CardDataJson> cardList) {
        if (cardList != null) {
            Gson g = new Gson();
            synchronized (lock) {
                for (CardDataJson cardJson : cardList) {
                    if (cardJson == null) {
                        continue;
                    }
                    boolean found = false;
                    // Cards whose id is already listed are skipped, so repeated appends do not
                    // duplicate.
                    for (CardHost b : beanList) {
                        if (b.getCardId().equals(cardJson.getCardId())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        CardTypeBean cardData = new CardTypeBean(cardJson.getCardId(), cardJson.getType(), g.toJson(cardJson.getData()));
                        cardData.setOnline(cardJson.isOnline());
                        beanList.add(cardData);
                        //逐个添加 显示
                        if (loadedCount == beanList.size() - 1) {
                            addCardView(cardData, beanList.size() - 1);
                            loadedCount++;
                        }
                    }
                }

            }
        }
    }

    OnListChangeListener listChangeListener;

    public void setOnListChangeListener(OnListChangeListener listChangeListener) {
        this.listChangeListener = listChangeListener;
    }

    /**
     * One listener shared by every provider that addCardView creates.
     */
    private CardActionListener providerCallback = new HomePageAdapterListener(this);

    /**
     * find out aim card view
     *
     * @param cardid card id
     * @return card view
     */
    public View findCardView(String cardid) {
        if (viewProviders == null) {
            return null;
        }
        CardViewProvider vp = (CardViewProvider) viewProviders.get(cardid);
        if (vp != null) {
            View v = getChildAt(vp.getLayoutRes());
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    public void loadMore() {
        loadNextBatch();
    }

    public void loadNextBatch() {
        if (loadedCount >= beanList.size()) {
            return;
        }

        // end is the smaller of loadedCount plus pageSize and the list size; loadedCount is
        // advanced before views are added.
        int end = loadedCount + pageSize > beanList.size() ? beanList.size() : loadedCount + pageSize;
        int begin = loadedCount;
        loadedCount = end;

        for (int i = begin; i < end; i++) {
            CardHost bean;
            try {
                bean = beanList.get(i);
            } catch (Exception e) {
                Logger.logException(e);
                return;
            }
            addCardView(bean, i);
        }
        // The start and suggest-card events are posted only by the call that loads the last card,
        // since a call with everything loaded returns early.
        if (loadedCount >= beanList.size()) {
            QEventBus.getEventBus(HomePageFragment.class.getName()).post(new HomeStartEvent(true));
            QEventBus.getEventBus(HomePageFragment.class.getName()).post(new RequestSuggestCardsEvent());
        }
    }

    public boolean isAllLoaded() {
        // Also true for an empty list.
        return loadedCount >= beanList.size();
    }

    public void updateStyle(int theme, TypedArray ta) {
        // Themes only cards whose provider exists; views made later get their style when created.
        for (Map.Entry<String, Object> v : viewProviders.entrySet()) {
            CardViewProvider vp = (CardViewProvider) v.getValue();
            if (vp != null) {
                vp.applyTheme(theme, ta);
            }
        }
    }

    /* lifecycle */

    public void dispatchResume() {
        dispatch(resumeCallback);
    }

    public void dispatchPause() {
        dispatch(pauseCallback);
    }

    public void dispatchDestroy() {
        dispatch(destroyCallback);
        // Providers are dropped after destroy, so later resume or pause dispatches reach none.
        viewProviders.clear();
    }

    public CardCallback resumeCallback = new CardResumeDispatcher(this);

    public CardCallback pauseCallback = new CardPauseDispatcher(this);

    public CardCallback destroyCallback = new CardDestroyDispatcher(this);

    private void dispatch(CardCallback dispatcher) {
        // Each cached provider gets the callback with its card id.
        for (Map.Entry<String, Object> v : viewProviders.entrySet()) {
            CardViewProvider vp = (CardViewProvider) v.getValue();
            if (dispatcher != null) {
                dispatcher.dispatch(v.getKey(), vp);
            }
        }
    }

    public void onEventMainThread(PublicEvent b) {

    }

    /**
     * Showing the main content or the home fragment passes true to setWantuShaking, showing the
     * browser passes false.
     */
    public void onEventMainThread(ShowMainContentEvent u) {
        setWantuShaking(true);
    }

    public void onEventMainThread(ShowHomeFragmentEvent ci) {
        setWantuShaking(true);
    }

    public void onEventMainThread(ShowBrowserFragmentEvent i) {
        setWantuShaking(false);
    }

    public void setWantuShaking(boolean shaking) {
        CardViewProvider vp = (CardViewProvider) viewProviders.get("1");
        if (vp != null) {

        }
    }
}
