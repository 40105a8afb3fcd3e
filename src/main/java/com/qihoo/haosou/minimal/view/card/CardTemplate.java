/*
 * Maps the server's card type ids to the provider classes that render them; two ids share
 * ViewPagerCard and the ids are not contiguous.
 */
package com.qihoo.haosou.minimal.view.card;

import com.qihoo.haosou.core.view.CardViewProvider;

public enum CardTemplate {
    Template1("1", Mode1Card.class),
    Template2("2", ViewPagerCard.class),
    Template3("3", ViewPagerCard.class),
    Template4("4", SingleItemCard.class),
    Novel("6", CardNovelProvider.class),
    Hotword("8", HotwordCard.class),
    Tucao("9", CardTucaoProvider.class),
    Around("12", NaviCard.class),
    Navi("13", NavigationCard.class);
    private String typeId;
    private Class<? extends CardViewProvider> viewClass;

    private CardTemplate(String tid, Class<? extends CardViewProvider> cls) {
        this.typeId = tid;
        this.viewClass = cls;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public Class<? extends CardViewProvider> getViewClass() {
        return this.viewClass;
    }

    /**
     * Linear search over all templates by exact string match; e.g. "12" returns Around, while an
     * unknown or null id returns null.
     */
    public static CardTemplate fromTypeId(String type) {
        CardTemplate result = null;
        CardTemplate[] templates;

        CardTemplate tmpType;
        int count = (templates = values()).length;

        for(int i = 0; i < count; ++i) {
            tmpType = templates[i];
            if(tmpType.getTypeId().equals(type)) {
                result = tmpType;
                break;
            }
        }

        return result;
    }
}
