/*
 * Stand-in for the free-wifi servers: the API gateway HttpHelper.apiUrl posts to (Wifi.password,
 * Wifi.info, Wifi.share, Wifi.feedback, Tool.downloadPack, User.getConfig; the method in the "method"
 * query item; errno 1002 while the session is ended) and the portal check PortalCheckTask fetches. The "params" form item and the
 * encrypted reply fields go through the app's own CipherUtils, keyed by the method name, so both
 * sides use one cipher. Shared passwords come from wifi.json plus those shared while running.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class WifiStub {
    /** Passwords shared through Wifi.share while the server runs, by BSSID. */
    private static final Map<String, JsonObject> SHARED = new ConcurrentHashMap<String, JsonObject>();

    private WifiStub() {
    }

    /** Replies {errno, errmsg, data}; errno 0 is success. */
    static void api(StubServer.Call call) throws IOException {
        String method = call.param("method");
        JsonObject data = new JsonObject();
        if (!signedIn && !"User.getConfig".equals(method)) {
            reply(call, 1002, "not logged in", null);
            return;
        }
        try {
            switch (method) {
                case "Wifi.password":
                    data.addProperty("list", cipher("encrypt", passwords(request(call, method).getAsJsonArray()).toString(), method));
                    break;
                case "Wifi.info":
                    data.addProperty("info", cipher("encrypt", info(request(call, method).getAsJsonObject()).toString(), method));
                    break;
                case "Wifi.share":
                    JsonObject shared = request(call, method).getAsJsonObject();
                    SHARED.put(shared.get("mac").getAsString().toLowerCase(), shared);
                    StubServer.record("wifi-share", shared.toString());
                    break;
                case "Wifi.feedback":
                    StubServer.record("wifi-feedback", request(call, method).toString());
                    break;
                case "Tool.downloadPack":
                    String file = network().get("pack").getAsString();
                    data.addProperty("url", "http://gateway.hotspot.example/download/" + file);
                    data.addProperty("md5", StubServer.md5(FileStub.content(file)));
                    break;
                case "User.getConfig":
                    signedIn = true;
                    data.addProperty("url", "http://gateway.hotspot.example/login.html");
                    break;
                default:
                    reply(call, 1, "unknown method " + method, null);
                    return;
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            reply(call, 2, "params not readable with the app's CipherUtils: " + e, null);
            return;
        }
        reply(call, 0, "", data);
    }

    private static void reply(StubServer.Call call, int errno, String errmsg, JsonObject data) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("errno", errno);
        reply.addProperty("errmsg", errmsg);
        if (data != null) {
            reply.add("data", data);
        }
        call.json(reply);
    }

    private static JsonObject network() throws IOException {
        return StubServer.data("wifi.json").getAsJsonObject();
    }

    private static JsonElement request(StubServer.Call call, String method) throws ReflectiveOperationException {
        return JsonParser.parseString(cipher("decrypt", call.param("params"), method));
    }

    /** [{mac, pwd, ssid, hot}] for each asked BSSID that has a shared password. */
    private static JsonArray passwords(JsonArray asked) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement element : asked) {
            String mac = element.getAsJsonObject().get("mac").getAsString().toLowerCase();
            JsonObject known = SHARED.containsKey(mac) ? SHARED.get(mac) : network().getAsJsonObject("networks").getAsJsonObject(mac);
            if (known != null && known.has("pwd")) {
                JsonObject entry = new JsonObject();
                entry.addProperty("mac", element.getAsJsonObject().get("mac").getAsString());
                entry.add("pwd", known.get("pwd"));
                entry.add("ssid", known.get("ssid"));
                entry.addProperty("hot", known.has("hot") ? known.get("hot").getAsString() : "0");
                list.add(entry);
            }
        }
        return list;
    }

    /** {share_enable, qid}: sharing is offered (1) while nobody has shared this BSSID yet. */
    private static JsonObject info(JsonObject asked) throws IOException {
        String mac = asked.get("mac").getAsString().toLowerCase();
        boolean known = SHARED.containsKey(mac) || network().getAsJsonObject("networks").has(mac);
        JsonObject info = new JsonObject();
        info.addProperty("share_enable", known ? 0 : 1);
        info.addProperty("qid", CardStub.md5(mac).substring(0, 10));
        return info;
    }

    private static String cipher(String direction, String text, String method) throws ReflectiveOperationException {
        Method cipher = Class.forName("com.qihoo.freewifi.plugin.utils.CipherUtils")
                .getDeclaredMethod(direction, String.class, String.class);
        cipher.setAccessible(true);
        return (String) cipher.invoke(null, text, method);
    }

    /** Whether the device has a session with the gateway (StubServer.wifiSession). */
    private static volatile boolean signedIn = true;

    static void session(StubServer.Call call) throws IOException {
        signedIn = Boolean.parseBoolean(call.param("in"));
        call.send(200, "text/plain", String.valueOf(signedIn));
    }

    /** The BSSID of the network the device is on (StubServer.joinWifi), "" for none. */
    private static volatile String joined = "";

    static void join(StubServer.Call call) throws IOException {
        joined = call.param("mac").toLowerCase();
        call.send(200, "text/plain", joined);
    }

    /**
     * The portal check: a network of wifi.json with a "login" page sends every page there (302);
     * any other is open, so the stylesheet's body is the status, "200" (online).
     */
    static void portalCheck(StubServer.Call call) throws IOException {
        JsonObject network = network().getAsJsonObject("networks").getAsJsonObject(joined);
        if (network != null && network.has("login")) {
            call.exchange.getResponseHeaders().set("Location", network.get("login").getAsString());
            call.send(302, "text/plain", "");
            return;
        }
        call.send(200, "text/css", String.valueOf(200));
    }
}
