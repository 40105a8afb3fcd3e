/*
 * Callback invoked once per card with its key and view provider.
 */
package com.qihoo.haosou.minimal.view.card;

import com.qihoo.haosou.core.view.CardViewProvider;

public interface CardCallback {
    void dispatch(String key, CardViewProvider provider);
}
