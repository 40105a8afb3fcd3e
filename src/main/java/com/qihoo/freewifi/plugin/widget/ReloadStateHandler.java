/*
 * Handler that asks the card view to show its reload state.
 */
package com.qihoo.freewifi.plugin.widget;

class ReloadStateHandler extends StateHandler
{
    @Override
    public void handle(AroundCardView cardView)
    {
        cardView.showReload();
    }
}
