package com.qihoo.haosou._public.eventbus;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Access to the app's event buses: the shared default bus, and one private bus per name
 * (e.g. "theme_event" or an activity's class name). A named bus is never the default bus, so
 * one object may register on both.
 */
public class QEventBus {

    private static final Map<String, EventBus> namedBuses = new HashMap<String, EventBus>();

    private QEventBus() {
    }

    /**
     * The default bus, shared by the whole app.
     */
    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /**
     * The bus for the given name, created on first use and kept for later calls.
     */
    public static EventBus getEventBus(String name) {
        synchronized (namedBuses) {
            EventBus bus = namedBuses.get(name);
            if (bus == null) {
                bus = new EventBus();
                namedBuses.put(name, bus);
            }
            return bus;
        }
    }
}
