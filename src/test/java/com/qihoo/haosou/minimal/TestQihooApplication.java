package com.qihoo.haosou.minimal;

import com.android.volley.RequestQueue;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.http.HttpManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Robolectric creates this in place of QihooApplication (its "Test" prefix) for every test. It
 * keeps static state between tests but resets the main looper: an event that a bus had handed to
 * the main thread when the previous test ended is dropped with that looper, and EventBus 2.4 would
 * then wait for it for ever and deliver nothing more on the main thread. Each bus's main-thread
 * queue is emptied and marked idle before the app starts. Volley's queue likewise holds back a
 * request while one for the same URL is unfinished, and one whose answer went to the old looper
 * never finishes: the HTTP manager starts anew with this app, as in a new process.
 */
public class TestQihooApplication extends QihooApplication {

    @Override
    public void onCreate() {
        try {
            List<EventBus> buses = new ArrayList<EventBus>();
            buses.add(QEventBus.getEventBus());
            Field named = QEventBus.class.getDeclaredField("namedBuses");
            named.setAccessible(true);
            buses.addAll(((Map<String, EventBus>) named.get(null)).values());
            for (EventBus bus : buses) {
                Object poster = field(EventBus.class, "mainThreadPoster").get(bus);
                Object queue = field(poster.getClass(), "queue").get(poster);
                synchronized (queue) {
                    field(queue.getClass(), "head").set(queue, null);
                    field(queue.getClass(), "tail").set(queue, null);
                }
                field(poster.getClass(), "handlerActive").set(poster, false);
            }
            HttpManager manager = (HttpManager) field(HttpManager.class, "instance").get(null);
            if (manager != null && field(HttpManager.class, "requestQueue").get(manager) != null) {
                ((RequestQueue) field(HttpManager.class, "requestQueue").get(manager)).stop();
            }
            field(HttpManager.class, "instance").set(null, null);
            field(HttpManager.class, "appContext").set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
