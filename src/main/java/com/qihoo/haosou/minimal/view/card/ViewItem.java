package com.qihoo.haosou.minimal.view.card;

import com.qihoo.haosou.minimal.bean.CardTypeBean;

/**
 * A card of the home page list as handed to an OnListChangeListener.
 */
public class ViewItem {
    private final CardTypeBean bean;

    public ViewItem(CardTypeBean bean) {
        this.bean = bean;
    }

    public CardTypeBean getBean() {
        return bean;
    }
}
