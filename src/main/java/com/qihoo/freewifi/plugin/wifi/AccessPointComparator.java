/*
 * Sorts WifiEntry objects by comparing their signal fields through WifiEntry.subtract, and breaks
 * ties by SSID.
 */
package com.qihoo.freewifi.plugin.wifi;

import java.util.Comparator;

class AccessPointComparator implements Comparator
{

    @Override
    public int compare(Object obj, Object obj1)
    {
        // Both arguments are cast, so anything other than a WifiEntry throws ClassCastException.
        return compareAccessPoints((WifiEntry)obj, (WifiEntry)obj1);
    }

    // Orders by signal first, then by SSID ignoring case.
    public int compareAccessPoints(WifiEntry entry, WifiEntry other)
    {
        int result = WifiEntry.subtract(other.signal, entry.signal);
        return result == 0 ? entry.ssid.compareToIgnoreCase(other.ssid) : result;
    }
}
