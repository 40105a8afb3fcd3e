package com.qihoo.haosou.minimal.view.card;

/**
 * Told by the home page layout about changes to its card list: a card asking for other data (e.g.
 * its next page), a card removed, a card updated.
 */
public interface OnListChangeListener {
    /**
     * A card asked for data again: cardId, the page to load (-1 for none) and the update time to
     * send.
     */
    void onListChanged(String cardId, int page, String value);

    void onRemovedListener(ViewItem item);

    void onUpdateItemListener(ViewItem item);
}
