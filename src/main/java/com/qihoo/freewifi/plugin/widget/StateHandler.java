/*
 * Base type for handlers that apply one action to a given card view.
 */
package com.qihoo.freewifi.plugin.widget;

abstract class StateHandler
{
    public abstract void handle(AroundCardView cardView);
}
