/*
 * Holds one AMapLocation fix, stored as given by the constructor without null checks.
 */
package com.qihoo.haosou._public.event;

import com.amap.api.location.AMapLocation;

/**
 * Carries a location fix.
 */
public class LocationEvent {
    public AMapLocation location;

    public LocationEvent(AMapLocation location) {
        this.location = location;
    }
}
