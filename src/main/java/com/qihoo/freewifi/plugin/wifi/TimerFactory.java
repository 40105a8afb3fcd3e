/*
 * Supplies new instances to TimerPool when its free list is empty.
 */
package com.qihoo.freewifi.plugin.wifi;

interface TimerFactory<T>
{
    T create();
}
