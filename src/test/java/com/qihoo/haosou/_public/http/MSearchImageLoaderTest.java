/*
 * Checks that MSearchImageLoader.get picks the request type from its class argument. The loader is
 * built over a queue whose add only records each request, so the test inspects the requests
 * without any network work. The three calls use different URLs so that each one should yield its
 * own request.
 */
package com.qihoo.haosou._public.http;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.NoCache;
import com.qihoo.haosou._public.a.BitmapMemoryDiskCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The request class given to get decides the request made; the queue is never started. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MSearchImageLoaderTest {

    /**
     * Subclass of Volley's queue that captures requests in the order they are added, so indexes 0
     * to 2 match the three get calls.
     */
    static class RecordingQueue extends RequestQueue {
        final List<Request<?>> added = new ArrayList<Request<?>>();

        RecordingQueue() {
            // A NoCache and a BasicNetwork over HurlStack satisfy the constructor; the overridden
            // add means neither is reached.
            super(new NoCache(), new BasicNetwork(new HurlStack()));
        }

        @Override
        public <T> Request<T> add(Request<T> request) {
            // Returns the request unchanged, as add's contract expects, without dispatching it.
            added.add(request);
            return request;
        }
    }

    @Test
    public void requestClassChoosesTheRequestMade() {
        RecordingQueue queue = new RecordingQueue();
        MSearchImageLoader loader = new MSearchImageLoader(queue, new BitmapMemoryDiskCache());
        // The listener has a null view and 0 resource ids; no request runs, so it is never called.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(null, 0, 0);
        loader.get("http://img.example/a.png", listener, 0, 0, MSearchImageRequest.class);
        loader.get("http://img.example/b.png", listener, 0, 0, ImageRequest.class);
        // A null class falls back to a plain ImageRequest, as the last assertion expects.
        loader.get("http://img.example/c.png", listener, 0, 0, (Class<ImageRequest>) null);

        assertEquals(3, queue.added.size());
        // getClass is compared exactly, so an MSearchImageRequest on the second or third call
        // would fail rather than pass as an ImageRequest.
        assertEquals(MSearchImageRequest.class, queue.added.get(0).getClass());
        assertEquals(ImageRequest.class, queue.added.get(1).getClass());
        assertEquals(ImageRequest.class, queue.added.get(2).getClass());
    }
}
