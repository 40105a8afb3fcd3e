/*
 * Takes the connected state from the card view's pool and applies it with setState.
 */
package com.qihoo.freewifi.plugin.widget;

class ConnectedStateHandler extends StateHandler
{
    @Override
    public void handle(AroundCardView cardView)
    {
        cardView.setState(cardView.pool.connectedState());
    }
}
