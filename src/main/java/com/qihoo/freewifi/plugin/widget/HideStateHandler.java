/*
 * Handler that hides the card view it is given.
 */
package com.qihoo.freewifi.plugin.widget;

class HideStateHandler extends StateHandler
{
    @Override
    public void handle(AroundCardView cardView)
    {
        cardView.hide();
    }
}
