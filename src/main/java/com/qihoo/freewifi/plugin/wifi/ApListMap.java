/*
 * Groups values into small per-key lists so callers can fetch every entry that shares a key.
 * Looking up a key that was never added returns an immutable empty list instead of null, so
 * callers can iterate without a null check.
 */
package com.qihoo.freewifi.plugin.wifi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class ApListMap<K, V>
{
    final WifiController2 manager;
    private final HashMap<K, List<V>> apsByKey;
    
    ApListMap(final WifiController2 manager) {
        this.manager = manager;
        this.apsByKey = new HashMap<K, List<V>>();
    }
    
    List<V> get(final K k) {
        final List<V> list = this.apsByKey.get(k);
        return (list == null) ? Collections.emptyList() : list;
    }
    
    /**
     * The first add for a key creates its list; later adds append to that same list.
     */
    void add(final K k, final V v) {
        List<V> list = this.apsByKey.get(k);
        if (list == null) {
            list = new ArrayList<V>(3);
            this.apsByKey.put(k, list);
        }
        list.add(v);
    }
}
