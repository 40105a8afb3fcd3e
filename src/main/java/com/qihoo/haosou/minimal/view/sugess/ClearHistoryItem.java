package com.qihoo.haosou.minimal.view.sugess;

import com.qihoo.haosou.minimal.view.searchview.SearchSourceBase;

/**
 * The row under the history words with the clear-history and favourites buttons; view type 3.
 */
public class ClearHistoryItem extends SearchSourceBase {
    public ClearHistoryItem() {
        super();
    }
}
