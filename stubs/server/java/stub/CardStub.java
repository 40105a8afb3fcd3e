/*
 * Stand-in for the card and configuration server (host api.app.m.so.com, paths in SearchUrls): home
 * card lists by id and page, suggested-card info, the novel shelf and its vote counts, the net
 * configuration and the update check, from cards.json, hotwords.json, config.json and update.json,
 * shaped as the app's json/ and bean/ classes read them. Web pages (add-card page) are not served.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class CardStub {
    /** Votes cast since the start, added to the counts in cards.json. */
    private static final Map<String, Integer> VOTES = new ConcurrentHashMap<String, Integer>();

    private CardStub() {
    }

    static JsonObject cards() throws IOException {
        return StubServer.data("cards.json").getAsJsonObject().getAsJsonObject("cards");
    }

    /**
     * {"huid", "result":[{cardid, type, is_online, data}]} for the asked ids (card_ids). A card whose
     * updatetime is not newer than the one sent for it (updatetimes, in id order) is left out; the
     * hot-word card gets the whole hot-word list (the phone pages through it) and cards with a
     * page_size get the asked page (page) of their list.
     */
    static void cardList(StubServer.Call call) throws IOException {
        String[] ids = call.param("card_ids").split(",");
        String[] times = call.param("updatetimes").split(",");
        int page = Math.max(1, call.intParam("page", 1));
        JsonArray result = new JsonArray();
        for (int i = 0; i < ids.length; i++) {
            JsonObject card = cards().getAsJsonObject(ids[i].trim());
            if (card == null || ids[i].trim().equals("19")) {
                continue;
            }
            JsonObject data = card.getAsJsonObject("data").deepCopy();
            long sent = i < times.length && times[i].trim().matches("\\d+") ? Long.parseLong(times[i].trim()) : -1;
            if (data.has("updatetime") && data.get("updatetime").getAsLong() <= sent) {
                continue;
            }
            if ("8".equals(card.get("type").getAsString())) {
                data.add("data", StubServer.data("hotwords.json").getAsJsonObject().get("words"));
            } else if (card.has("page_size")) {
                paginate(data, "items_data", card.get("page_size").getAsInt(), page);
            }
            result.add(entry(ids[i].trim(), card, data));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("huid", huid(call));
        reply.add("result", result);
        call.json(reply);
    }

    private static JsonObject entry(String id, JsonObject card, JsonElement data) {
        JsonObject entry = new JsonObject();
        entry.addProperty("cardid", id);
        entry.add("type", card.get("type"));
        entry.add("is_online", card.get("is_online"));
        entry.add("data", data);
        return entry;
    }

    /** Cuts the list under key to the asked page (wrapping round past the last); data.page tells which. */
    static void paginate(JsonObject data, String key, int size, int page) {
        JsonArray all = data.getAsJsonArray(key);
        int pages = Math.max(1, (all.size() + size - 1) / size);
        int shown = (page - 1) % pages + 1;
        JsonArray slice = new JsonArray();
        for (int i = (shown - 1) * size; i < Math.min(all.size(), shown * size); i++) {
            slice.add(all.get(i));
        }
        data.add(key, slice);
        data.addProperty("page", shown);
    }

    /** The huid the app sent, or one made from its user id (userid, or uid) on the first call. */
    static String huid(StubServer.Call call) {
        return call.param("huid").isEmpty() ? "stub" + md5(call.param("userid") + call.param("uid")).substring(0, 12) : call.param("huid");
    }

    /** {"result":[{id, type, title, vice_desc, logo}]} for the asked suggested cards (cardid). */
    static void cardInfo(StubServer.Call call) throws IOException {
        JsonArray result = new JsonArray();
        for (String id : call.param("cardid").split(",")) {
            JsonObject card = cards().getAsJsonObject(id.trim());
            if (card != null) {
                JsonObject info = new JsonObject();
                info.addProperty("id", id.trim());
                for (String key : new String[] {"type", "title", "vice_desc"}) {
                    info.add(key, card.get(key));
                }
                info.addProperty("logo", "http://api.app.m.so.com/i/logo/" + id.trim() + ".png");
                result.add(info);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        call.json(reply);
    }

    /**
     * The user's novel shelf (card 19) when tk is md5("1" + uid + "=search_app") as the app signs it;
     * otherwise an empty result, which the app shows as an empty shelf.
     */
    static void novelShelf(StubServer.Call call) throws IOException {
        JsonArray result = new JsonArray();
        if (md5("1" + call.param("uid") + "=search_app").equals(call.param("tk"))) {
            JsonObject shelf = cards().getAsJsonObject("19");
            result.add(entry("19", shelf, shelf.get("data")));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("huid", huid(call));
        reply.add("result", result);
        call.json(reply);
    }

    /** {"data":{"anum":"n"}}: the count in cards.json "votes" plus the votes cast here. */
    static void supportCount(StubServer.Call call) throws IOException {
        call.json(count(call.param("id")));
    }

    static void vote(StubServer.Call call) throws IOException {
        VOTES.merge(call.param("id"), 1, Integer::sum);
        JsonObject reply = count(call.param("id"));
        reply.addProperty("errno", 0);
        call.json(reply);
    }

    private static JsonObject count(String id) throws IOException {
        JsonElement base = StubServer.data("cards.json").getAsJsonObject().getAsJsonObject("votes").get(id);
        JsonObject data = new JsonObject();
        data.addProperty("anum", String.valueOf((base == null ? 0 : base.getAsInt()) + VOTES.getOrDefault(id, 0)));
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    /** The net configuration (MsoConfig and HomeCardConf keys) as config.json holds it. */
    static void netConfig(StubServer.Call call) throws IOException {
        call.json(StubServer.data("config.json"));
    }

    /**
     * {"version_code","version_name","url","desc"} when update.json's version is newer than the
     * version_code sent; otherwise only the version numbers, which the app reads as "up to date".
     */
    static void update(StubServer.Call call) throws IOException {
        JsonObject latest = StubServer.data("update.json").getAsJsonObject();
        JsonObject reply = new JsonObject();
        reply.add("version_code", latest.get("version_code"));
        reply.add("version_name", latest.get("version_name"));
        if (call.intParam("version_code", 0) < latest.get("version_code").getAsInt()) {
            reply.addProperty("url", "http://api.app.m.so.com/download/" + latest.get("file").getAsString());
            reply.add("desc", latest.get("desc"));
        }
        call.json(reply);
    }

    static String md5(String text) {
        return StubServer.md5(text.getBytes(StandardCharsets.UTF_8));
    }
}
