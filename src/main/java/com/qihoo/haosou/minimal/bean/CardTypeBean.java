/*
 * Holds one card's id, type string and raw data string, and implements CardHost so a host can ask
 * which view provider class shows the card. getViewProviderClass and getCardType both resolve the
 * type string through CardTemplate.fromTypeId on every call instead of caching it, so a later
 * setCardMode changes what both return. An unknown type gives null from both.
 */
package com.qihoo.haosou.minimal.bean;

import com.qihoo.haosou.core.view.CardHost;
import com.qihoo.haosou.core.view.CardViewProvider;
import com.qihoo.haosou.minimal.view.card.CardTemplate;
import com.qihoo.haosou.msearchpublic.util.Logger;

public class CardTypeBean implements CardHost {
    /**
     * The empty-string initial values are always overwritten by the only constructor, which stores
     * whatever it is given, null included.
     */
    private String mCardId = "";
    private String mCardType = "";
    private String mdata;
    /**
     * The card's is_online flag as the card data gave it; 0 when the bean was built without it
     * (cached cards).
     */
    private int mOnline;

    public CardTypeBean(String cardID, String cardType, String cardData) {
        mdata = cardData;
        mCardId = cardID;
        mCardType = cardType;
    }

    @Override
    public Class<? extends CardViewProvider> getViewProviderClass() {
        // Stays null when the type string matches no template, so callers must handle a null
        // class.
        Class cls = null;
        CardTemplate t = CardTemplate.fromTypeId(mCardType);
        if (t != null) {
            cls = t.getViewClass();
        } else {
            Logger.logWarning("ERROR!!! getViewProviderClass is null, type:"
                    + mCardType);
        }
        return cls;
    }

    @Override
    public String getCardId() {
        return mCardId;
    }

    /**
     * Returns the raw type string; getCardType returns the template resolved from that same
     * string.
     */
    public String getCardMode() {
        return mCardType;
    }

    public String getCardData() {
        return mdata;
    }

    /**
     * The template of the card type, or null for an unknown type.
     */
    public CardTemplate getCardType() {
        return CardTemplate.fromTypeId(mCardType);
    }

    public int getOnline() {
        return mOnline;
    }

    public void setOnline(int online) {
        this.mOnline = online;
    }

    public void setCardId(String id) {
        this.mCardId = id;
    }

    /**
     * Replacing the type string changes the results of later getViewProviderClass and getCardType
     * calls.
     */
    @Override
    public void setCardMode(String mode) {
        this.mCardType = mode;
    }

    @Override
    public void setCardData(String data) {
        this.mdata = data;
    }

}
