/*
 * Handler that, like the reload handler, calls the card view's showReload.
 */
package com.qihoo.freewifi.plugin.widget;

class ResetStateHandler extends StateHandler
{
    @Override
    public void handle(AroundCardView cardView)
    {
        cardView.showReload();
    }
}
