/*
 * Runs a local JDK HttpServer that serves a fixed 10000-byte body and honours a Range header of
 * the form bytes=N-. It points HttpUtils.download, with resume on, at a file that already holds
 * the first 4000 bytes. The handler records the Range and Cookie headers it receives, and the
 * callback stores the finished file. The test pumps the main looper until that callback fires,
 * then checks the headers and that the file equals the whole body.
 */
package com.qihoo.haosou.core.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.qihoo.haosou.core.http.HttpCallback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A partly saved download continues from the file's length with a Range request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final byte[] body = new byte[10000];
    private String range;
    private String cookie;

    @Test
    public void resumedDownloadAppendsTheRestOfTheFile() throws Exception {
        for (int i = 0; i < body.length; i++) {
            // A repeating but varying byte pattern, so a misplaced append shows up as a mismatch
            // instead of matching zeros.
            body[i] = (byte) (i * 31);
        }
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                range = exchange.getRequestHeaders().getFirst("Range");
                cookie = exchange.getRequestHeaders().getFirst("Cookie");
                // Parses only the open-ended form: "bytes=4000-" becomes "4000", so from = 4000.
                // No Range means from = 0.
                int from = range == null ? 0 : Integer.parseInt(range.replace("bytes=", "").replace("-", ""));
                // Answers 206 with the remaining 6000 bytes when resuming, or 200 with all 10000
                // bytes otherwise.
                exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
                OutputStream out = exchange.getResponseBody();
                out.write(body, from, body.length - from);
                out.close();
            }
        });
        server.start();
        File target = new File(folder.getRoot(), "file.apk");
        FileOutputStream partial = new FileOutputStream(target);
        // Saves the first 4000 bytes, as if an earlier download had stopped there.
        partial.write(body, 0, 4000);
        partial.close();
        // A one-element array lets the anonymous callback hand its result back to the test.
        final File[] done = new File[1];
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/file.apk";
            new HttpUtils("sid=1").download(url, target.getPath(), true, new HttpCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    done[0] = result;
                }
            });
            // Up to 500 rounds of 10 ms, about five seconds. Each round idles the main looper so
            // that a callback posted there gets delivered.
            for (int i = 0; i < 500 && done[0] == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Stopping the server in finally frees the port even when the download throws.
            server.stop(0);
        }
        assertEquals(target, done[0]);
        // The resume request starts exactly at the saved length of 4000.
        assertEquals("bytes=4000-", range);
        // The string given to the HttpUtils constructor arrives as the Cookie header.
        assertEquals("sid=1", cookie);
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }
}
