/*
 * Stand-in for the search side of the outside servers: the 360 suggest service (SuggestionFetcher),
 * the hot-word list (HotWordsManager), the search-box hint (SearchFloatFragment), the app detail
 * lookup (AppInfoActivity) and the barcode product lookup (KuaipaiDataGainer). Answers come from
 * words.txt, hotwords.json, apps.json and products.json.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class SearchStub {
    private static final AtomicInteger HINTS = new AtomicInteger();

    private SearchStub() {
    }

    /** The words of words.txt that start with the typed word (case aside), ten at most. */
    static List<String> wordsFor(String prefix) throws IOException {
        List<String> words = new ArrayList<String>();
        String wanted = prefix.trim().toLowerCase(Locale.ROOT);
        if (wanted.isEmpty()) {
            return words;
        }
        for (String line : Files.readAllLines(new File(StubServer.dataDir(), "words.txt").toPath(), StandardCharsets.UTF_8)) {
            String word = line.trim();
            if (!word.isEmpty() && word.toLowerCase(Locale.ROOT).startsWith(wanted) && words.size() < 10) {
                words.add(word);
            }
        }
        return words;
    }

    /** JSONP as the suggest service writes it: suggest_so({"query":..,"word":[..]}); */
    static void suggest(StubServer.Call call) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("query", call.param("word"));
        reply.put("word", wordsFor(call.param("word")));
        call.send(200, "text/javascript; charset=utf-8", "suggest_so(" + StubServer.GSON.toJson(reply) + ");");
    }

    /** One page of hotwords.json (page, default 1, wrapping round; page_size words a page). */
    static void hotWords(StubServer.Call call) throws IOException {
        JsonObject file = StubServer.data("hotwords.json").getAsJsonObject();
        JsonObject reply = new JsonObject();
        reply.addProperty("timestamp", System.currentTimeMillis() / 1000);
        reply.add("data", file.get("words").deepCopy());
        CardStub.paginate(reply, "data", file.get("page_size").getAsInt(), Math.max(1, call.intParam("page", 1)));
        call.json(reply);
    }

    /** The search-box hint: the hot words in turn, one a call ({"result":{"key","title"}}). */
    static void hint(StubServer.Call call) throws IOException {
        JsonArray words = StubServer.data("hotwords.json").getAsJsonObject().getAsJsonArray("words");
        JsonObject word = words.get(Math.floorMod(HINTS.getAndIncrement(), words.size())).getAsJsonObject();
        JsonObject result = new JsonObject();
        result.add("key", word.get("search_word"));
        result.add("title", word.get("title"));
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        call.json(reply);
    }

    /** App details by id (q): {"data":{..}} from apps.json; an unknown id gets errno 1 and no data. */
    static void appInfo(StubServer.Call call) throws IOException {
        JsonElement app = StubServer.data("apps.json").getAsJsonObject().get(call.param("q"));
        JsonObject reply = new JsonObject();
        reply.addProperty("errno", app == null ? 1 : 0);
        if (app != null) {
            reply.add("data", app);
        }
        call.json(reply);
    }

    /**
     * The product for a scanned code: {"result":{..}} from products.json, {"result":null} for an
     * unknown code. The signature must be the one the app's own StringUtil gives for the code.
     */
    static void product(StubServer.Call call) throws IOException {
        String code = call.param("qrcode");
        String signature;
        try {
            Method sign = Class.forName("com.qihoo360.plugins.barcode.a.kuaipai.StringUtil")
                    .getDeclaredMethod("getKuaipaiApiKey", String.class);
            sign.setAccessible(true);
            signature = String.valueOf(sign.invoke(null, code));
        } catch (ReflectiveOperationException e) {
            call.send(500, "text/plain", "the app's StringUtil is not on the class path: " + e);
            return;
        }
        if (!signature.equals(call.param("signature"))) {
            call.send(403, "application/json", "{\"errno\":403,\"errmsg\":\"bad signature\"}");
            return;
        }
        JsonObject reply = new JsonObject();
        reply.add("result", StubServer.data("products.json").getAsJsonObject().get(code));
        call.send(200, "application/json; charset=utf-8", StubServer.GSON.newBuilder().serializeNulls().create().toJson(reply));
    }
}
