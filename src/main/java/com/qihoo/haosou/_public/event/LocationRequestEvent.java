package com.qihoo.haosou._public.event;

/**
 * Asks for location updates to be turned on (enabled) or off; immediate marks a request that
 * wants a fresh fix now rather than on the regular schedule.
 */
public class LocationRequestEvent {
    public boolean enabled;
    public boolean immediate;

    public LocationRequestEvent(boolean enabled, boolean immediate) {
        this.enabled = enabled;
        this.immediate = immediate;
    }
}
