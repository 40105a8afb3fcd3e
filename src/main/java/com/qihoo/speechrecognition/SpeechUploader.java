/*
 * Queues each request's uploads on a single-thread executor, so packet posts and the closing post
 * run one after another in the order they were called. startNewRequest installs a fresh Upload.
 * send and finish read the current Upload, drop calls carrying any other request id, and queue
 * work bound to that Upload object, so queued work for a replaced request still sees its own
 * cancelled flag. After the first failed post the Upload is marked failed and every later post and
 * the end are skipped. The recognized text, or an error code, goes back to the recognizer.
 */
package com.qihoo.speechrecognition;

import android.speech.SpeechRecognizer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts the encoded packets of a request to the recognition server, in order, on its own thread.
 * Each packet is one POST to Constants.getServerUrl() with the request id and the packet number
 * (seq 1, 2, 3…) in the query and the Speex bytes as the body; the end is a POST with the negated
 * next number and an empty body. Each answer is a JSON object with "errno" (0 on success); the
 * answer to the end also holds the recognized "text".
 */
class SpeechUploader {
    private static final String TAG = "SpeechUploader";
    /**
     * Applies to both connecting and reading each answer; a timeout is a plain IOException, so it
     * reports as a network error.
     */
    private static final int TIMEOUT_MS = 10000;

    private final QihooSpeechRecognizer mRecognizer;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    // the request being uploaded; a cancelled one sends nothing more
    private volatile Upload mUpload;

    SpeechUploader(QihooSpeechRecognizer recognizer) {
        mRecognizer = recognizer;
    }

    void startNewRequest(UUID reqId) {
        // Replaces any earlier Upload without cancelling it; startListening in the recognizer
        // calls cancel before this.
        mUpload = new Upload(reqId);
    }

    void send(UUID reqId, final byte[] packet) {
        final Upload upload = mUpload;
        // A packet for a request that is no longer current, or any packet after cancel has left
        // mUpload null, is dropped before anything is queued.
        if (upload == null || !upload.reqId.equals(reqId)) {
            return;
        }
        // The Upload is captured now, so a later startNewRequest cannot redirect this packet to
        // the new request.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                upload.post(packet);
            }
        });
    }

    void finish(UUID reqId) {
        final Upload upload = mUpload;
        if (upload == null || !upload.reqId.equals(reqId)) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                upload.finish();
            }
        });
    }

    void cancel() {
        Upload upload = mUpload;
        if (upload != null) {
            // Work already queued keeps its own reference, so it sees this flag and returns
            // without posting or reporting.
            upload.cancelled = true;
        }
        mUpload = null;
    }

    void shutdown() {
        // Executor shutdown still runs tasks already queued, but the cancelled flag makes each of
        // them return at once.
        cancel();
        mExecutor.shutdown();
    }

    private class Upload {
        final UUID reqId;
        volatile boolean cancelled = false;
        // touched only on the upload thread
        int count = 0;
        /**
         * Set on the first failure; from then on post and finish return at once, so fail runs at
         * most once per request.
         */
        boolean failed = false;

        Upload(UUID reqId) {
            this.reqId = reqId;
        }

        void post(byte[] packet) {
            if (cancelled || failed) {
                return;
            }
            try {
                // Packets are numbered 1, 2, 3… in the order they were queued, and count keeps the
                // last number for the end post.
                request(++count, packet);
            } catch (IOException e) {
                fail(e);
            }
        }

        void finish() {
            if (cancelled || failed) {
                return;
            }
            try {
                // The end carries the negated next number: after three packets count is 3, so the
                // end posts seq=-4 with an empty body.
                JsonObject reply = request(-(count + 1), new byte[0]);
                // A cancel that arrives while waiting for the answer drops the answer without
                // reporting it.
                if (cancelled) {
                    return;
                }
                // Missing text, or text that is blank after trimming, counts as nothing recognized
                // (ERROR_NO_MATCH) rather than as a result.
                String text = reply.has("text") ? reply.get("text").getAsString().trim() : "";
                if (text.length() == 0) {
                    mRecognizer.onUploadError(reqId, SpeechRecognizer.ERROR_NO_MATCH);
                } else {
                    mRecognizer.onUploadResult(reqId, text);
                }
            } catch (IOException e) {
                fail(e);
            }
        }

        private void fail(IOException e) {
            LogUtils.w(TAG, "upload of " + reqId + " failed: " + e);
            failed = true;
            // A cancelled request reports nothing. A non-200 status, an unreadable answer or a
            // nonzero errno is a server error; any other IOException is a network error.
            if (!cancelled) {
                mRecognizer.onUploadError(reqId, (e instanceof ServerException)
                        ? SpeechRecognizer.ERROR_SERVER : SpeechRecognizer.ERROR_NETWORK);
            }
        }

        private JsonObject request(int index, byte[] body) throws IOException {
            String serverUrl = Constants.getServerUrl();
            // The query is joined with "?" or "&", depending on whether the server URL already
            // holds one; only the platform string is URL-encoded.
            String url = serverUrl + (serverUrl.indexOf('?') < 0 ? "?" : "&")
                    + "id=" + reqId
                    + "&seq=" + index
                    + "&rate=" + Constants.SAMPLE_RATE
                    + "&codec=speex_wb&quality=" + AudioSpeexEncoder.QUALITY
                    + "&version=" + Constants.SDK_VERSION
                    + "&protocol=" + Constants.ASR_PROTOCOL
                    + "&platform=" + URLEncoder.encode(Constants.generatePlatformString(), "UTF-8");
            LogUtils.d(TAG, "post " + body.length + " bytes to " + url);

            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setConnectTimeout(TIMEOUT_MS);
                conn.setReadTimeout(TIMEOUT_MS);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // Streams exactly the body length, which also covers the zero-length body of the
                // end post.
                conn.setFixedLengthStreamingMode(body.length);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                conn.setRequestProperty("User-Agent", Constants.generatePlatformString());
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();

                int code = conn.getResponseCode();
                // Checked before reading, because getInputStream throws on error statuses; any
                // code other than 200 becomes a ServerException.
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new ServerException("HTTP " + code + " for packet " + index);
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                int read;
                // Collects the whole answer before parsing; the loop ends when read returns -1 at
                // end of stream.
                while ((read = in.read(chunk)) > 0) {
                    answer.write(chunk, 0, read);
                }
                in.close();
                JsonObject reply;
                try {
                    // Gson throws runtime exceptions for malformed text and for a non-object
                    // value; both are turned into ServerException, so they report as server
                    // errors.
                    reply = JsonParser.parseString(new String(answer.toByteArray(), "UTF-8"))
                            .getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new ServerException("unreadable answer to packet " + index + ": " + e);
                }
                // A missing errno is treated the same as a nonzero one.
                if (!reply.has("errno") || reply.get("errno").getAsInt() != 0) {
                    throw new ServerException("answer to packet " + index + ": " + reply);
                }
                return reply;
            } finally {
                // Runs on success and on every failure path, so the connection is always released.
                conn.disconnect();
            }
        }
    }

    /**
     * Extends IOException so it travels the same catch paths, while fail tells it apart to choose
     * ERROR_SERVER.
     */
    private static class ServerException extends IOException {
        ServerException(String message) {
            super(message);
        }
    }
}
