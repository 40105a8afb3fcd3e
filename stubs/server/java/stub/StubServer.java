/*
 * Stand-in for every outside server the app calls (search, suggest, cards, update, crash, barcode
 * product, free-wifi and speech hosts). It listens on 127.0.0.1 port 80; the build's target/hosts
 * (stubs/hosts.sh, passed with -Djdk.net.hosts.file) points each host named in a URL literal under
 * src/main/java at it, so no run or test reaches a real host. Calls are told apart by Host header
 * and path; every answer is computed from the request and the files in stubs/server/data. Web
 * pages (which WebView under Robolectric never fetches) are not served: an unknown path gets 404.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class StubServer {
    /** Set once a server answers on port 80 for this JVM, whichever class loader started it. */
    static final String STARTED = "stub.server.started";
    static final int PORT = 80;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One call: the host pattern, the path (a trailing * matches any rest) and its handler. */
    interface Handler {
        void handle(Call call) throws IOException;
    }

    private static final List<Object[]> ROUTES = new ArrayList<Object[]>();
    private static final Map<String, List<String>> RECORDS = new ConcurrentHashMap<String, List<String>>();
    private static final Map<String, JsonElement> DATA = new ConcurrentHashMap<String, JsonElement>();

    static {
        route("sug.so.360.cn", "/suggest/word", SearchStub::suggest);
        route("m.search.example", "/mhtml/app_index/app_news.json", SearchStub::hotWords);
        route("api.app.search.example", "/api/search/getRecommandWord", SearchStub::hint);
        route("api.search.example", "/api/searchApi/scanQrcode", SearchStub::product);
        route("api.app.m.so.com", "/api/search/appinfo", SearchStub::appInfo);
        route("api.app.m.so.com", "/api/search/getCardData", CardStub::cardList);
        route("api.app.m.so.com", "/api/search/getCardInfo", CardStub::cardInfo);
        route("api.app.m.so.com", "/api/card_data_format/cardNovelSelf", CardStub::novelShelf);
        route("api.app.m.so.com", "/api/card_data_format/support", CardStub::supportCount);
        route("api.app.m.so.com", "/api/card_data_format/vote", CardStub::vote);
        route("api.app.m.so.com", "/mhtml/test_hs_mso_net_config.js", CardStub::netConfig);
        route("api.app.m.so.com", "/mhtml/msearch_update.json", CardStub::update);
        route("api.app.m.so.com", "/mhtml/save_uninstall.html", call -> ReportStub.store(call, "uninstall"));
        route("s.360.cn", "/mso_app/uni.htm", call -> ReportStub.store(call, "uninstall"));
        route("m.so.com", "/mhtml/monitor/click.html", call -> ReportStub.store(call, "monitor"));
        route("crash.example", "/mso_sapp/crash.htm", call -> ReportStub.store(call, "crash"));
        route("speech.example", "/voice", SpeechStub::voice);
        route("gateway.hotspot.example", "/intf.php", WifiStub::api);
        route("s\\d+\\.qhimg\\.com", "/!01fc2b8a/check.css", WifiStub::portalCheck);
        route(".*", "/download/*", FileStub::download);
    }

    private static void route(String host, String path, Handler handler) {
        ROUTES.add(new Object[] {Pattern.compile(host), path, handler});
    }

    private StubServer() {
    }

    /**
     * Starts the server once per JVM; later calls return at once. When port 80 is already held by a
     * stub server of another process, that one is used while it answers; once that process is gone
     * the next call starts one here.
     */
    public static synchronized void start() throws IOException {
        if ("here".equals(System.getProperty(STARTED))
                || System.getProperty(STARTED) != null && "stub".equals(fetch("/_stub/ping"))) {
            return;
        }
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), PORT), 50);
        } catch (BindException e) {
            if (!"stub".equals(fetch("/_stub/ping"))) {
                throw e;
            }
            System.setProperty(STARTED, "shared");
            return;
        }
        server.createContext("/", StubServer::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        System.setProperty(STARTED, "here");
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stub server on 127.0.0.1:" + PORT + ", data " + dataDir().getAbsolutePath());
    }

    /**
     * The reports stored under a kind (crash, monitor, uninstall, wifi-share, wifi-feedback, speech),
     * oldest first; read over HTTP, so it works whichever class loader or process runs the server.
     */
    public static List<String> records(String kind) throws IOException {
        String body = fetch("/_stub/records?kind=" + URLEncoder.encode(kind, "UTF-8"));
        List<String> list = new ArrayList<String>();
        for (JsonElement element : JsonParser.parseString(body).getAsJsonArray()) {
            list.add(element.getAsString());
        }
        return list;
    }

    /**
     * Puts the device on the wifi network with this BSSID ("" for none): the portal check then
     * gets what that network's gateway answers (wifi.json).
     */
    public static void joinWifi(String bssid) throws IOException {
        fetch("/_stub/wifi-join?mac=" + URLEncoder.encode(bssid, "UTF-8"));
    }

    /**
     * Ends (false) or restores (true) the device's session with the free-wifi gateway: while it is
     * ended every API call but User.getConfig, which starts a new one, answers errno 1002.
     */
    public static void wifiSession(boolean signedIn) throws IOException {
        fetch("/_stub/wifi-session?in=" + signedIn);
    }

    private static String fetch(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http", "127.0.0.1", PORT, path).openConnection();
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            connection.disconnect();
        }
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        try {
            if (call.path.startsWith("/_stub/")) {
                meta(call);
                return;
            }
            for (Object[] route : ROUTES) {
                String path = (String) route[1];
                boolean pathMatches = path.endsWith("*")
                        ? call.path.startsWith(path.substring(0, path.length() - 1)) : call.path.equals(path);
                if (pathMatches && ((Pattern) route[0]).matcher(call.host).matches()) {
                    ((Handler) route[2]).handle(call);
                    return;
                }
            }
            if (call.path.matches("(?i).*\\.(png|jpe?g|gif)$")) {
                FileStub.image(call);
            } else {
                call.send(404, "text/plain", "no stub for " + call.host + call.path);
            }
        } catch (RuntimeException e) {
            call.send(500, "text/plain", "stub error: " + e);
        } finally {
            exchange.close();
        }
    }

    private static void meta(Call call) throws IOException {
        if (call.path.equals("/_stub/ping")) {
            call.send(200, "text/plain", "stub");
        } else if (call.path.equals("/_stub/records")) {
            List<String> list = RECORDS.getOrDefault(call.param("kind"), new ArrayList<String>());
            synchronized (list) {
                call.json(list);
            }
        } else if (call.path.equals("/_stub/wifi-join")) {
            WifiStub.join(call);
        } else if (call.path.equals("/_stub/wifi-session")) {
            WifiStub.session(call);
        } else {
            call.send(404, "text/plain", "unknown");
        }
    }

    /** Keeps one report or upload (read back with records or GET /_stub/records?kind=); its number. */
    static int record(String kind, String text) {
        List<String> list = RECORDS.computeIfAbsent(kind, k -> new ArrayList<String>());
        synchronized (list) {
            list.add(text);
            return list.size();
        }
    }

    static File dataDir() {
        return new File(System.getProperty("stub.data", "stubs/server/data"));
    }

    /** A JSON data file of stubs/server/data, read once. */
    static JsonElement data(String name) throws IOException {
        JsonElement element = DATA.get(name);
        if (element == null) {
            element = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir(), name).toPath()),
                    StandardCharsets.UTF_8));
            DATA.put(name, element);
        }
        return element;
    }

    /** Lower-case hex md5. */
    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The request as the handlers read it. */
    static final class Call {
        final HttpExchange exchange;
        final String host;
        final String path;
        final Map<String, String> params;
        final byte[] body;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            this.host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "").toLowerCase();
            this.path = exchange.getRequestURI().getRawPath();
            this.body = exchange.getRequestBody().readAllBytes();
            this.params = decode(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(decode(new String(body, StandardCharsets.ISO_8859_1)));
            }
        }

        static Map<String, String> decode(String query) {
            Map<String, String> map = new LinkedHashMap<String, String>();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    if (!key.isEmpty()) {
                        map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                                eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
            return map;
        }

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The whole request as stored for a report: method, host, path, parameters and body size. */
        String describe() {
            return exchange.getRequestMethod() + " " + host + path + " " + GSON.toJson(params) + " body=" + body.length;
        }

        void json(Object value) throws IOException {
            send(200, "application/json; charset=utf-8", value instanceof String ? (String) value : GSON.toJson(value));
        }

        void send(int status, String type, String text) throws IOException {
            send(status, type, text.getBytes(StandardCharsets.UTF_8));
        }

        void send(int status, String type, byte[] bytes) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }
    }
}
