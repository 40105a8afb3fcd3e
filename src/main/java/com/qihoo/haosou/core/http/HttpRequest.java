package com.qihoo.haosou.core.http;

import com.qihoo.haosou.core.callback.RequestCallback;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's HTTP GET helper. With a callback the request runs on its own thread and the body
 * (a String) or the failure reaches the callback on the main thread; without one the call blocks
 * and returns the body, or null on failure.
 */
public class HttpRequest {
    static final int TIMEOUT_MS = 15000;

    public HttpRequest() {
    }

    public Object request(String url, RequestCallback callback) {
        if (callback == null) {
            return get(url);
        }
        new Thread(new RequestJob(this, url, callback), "HttpRequest").start();
        return null;
    }

    /**
     * Blocking GET; the body, or null when the request fails.
     */
    public Object get(String url) {
        try {
            return fetch(url);
        } catch (IOException e) {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * Throws HttpStatusException for a status outside 2xx.
     */
    String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new HttpStatusException(status, "response status error code:" + status);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return out.toString(charsetOf(connection.getContentType()));
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The charset named in a Content-Type header, UTF-8 when none is named.
     */
    static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String param = part.trim();
                if (param.regionMatches(true, 0, "charset=", 0, 8) && param.length() > 8) {
                    return param.substring(8).replace("\"", "").trim();
                }
            }
        }
        return "UTF-8";
    }
}
