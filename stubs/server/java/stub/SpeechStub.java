/*
 * Stand-in for the speech recognition server (Constants.SERVER_URL, host speech.example). No
 * recognizer is served here: the "text" it answers is made from the uploaded packets (their count
 * and size) and says it is a stand-in. Packets: POST /voice?...&id=<request>&seq=<n>, one packet a
 * body; a negative seq or an empty body ends the request. Without id the body is a whole utterance.
 */
package stub;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SpeechStub {
    /** Per request id: packets and bytes so far. */
    private static final Map<String, long[]> OPEN = new ConcurrentHashMap<String, long[]>();

    private SpeechStub() {
    }

    static void voice(StubServer.Call call) throws IOException {
        String id = call.param("id");
        long[] sums = id.isEmpty() ? new long[2] : OPEN.computeIfAbsent(id, key -> new long[2]);
        synchronized (sums) {
            if (call.body.length > 0) {
                sums[0]++;
                sums[1] += call.body.length;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("errno", 0);
        reply.addProperty("id", id);
        reply.addProperty("packets", sums[0]);
        reply.addProperty("bytes", sums[1]);
        if (id.isEmpty() || call.body.length == 0 || call.intParam("seq", 0) < 0) {
            OPEN.remove(id);
            String text = "stand-in speech: " + sums[0] + " packets, " + sums[1] + " bytes";
            reply.addProperty("text", text);
            StubServer.record("speech", call.describe() + " -> " + text);
        }
        call.json(reply);
    }
}
