package com.qihoo.haosou.minimal.view.searchview;

import android.net.Uri;
import android.text.TextUtils;

import com.qihoo.haosou.msearchpublic.util.Logger;

import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The search channels. Each has a display label, a name (intent extras, navigation items), the key
 * of its tab in the channel page header, and a pattern that tells its result pages by URL.
 * Ordinals travel in events, so the order of the constants is part of the contract.
 */
public enum SearchType {
    WebPage("网页", "webpage", "mso", "^https?://m\\.(haosou|so)\\.com/s\\?.*"),
    Others("其他", "others", null, null),
    News("新闻", "news", "news", "^https?://m\\.news\\.haosou\\.com/ns\\?.*"),
    Map("地图", "map", "map", "^https?://m\\.map\\.haosou\\.com/.*[?&#](t=map|k=).*"),
    Movie("视频", "movie", "video", "^https?://m\\.video\\.haosou\\.com/android/search/.*"),
    Image("图片", "image", "images", "^https?://m\\.image\\.haosou\\.com/(i|z)\\?.*"),
    Ask("问答", "ask", "quora", "^https?://m\\.wenda\\.haosou\\.com/search/.*"),
    Game("游戏", "game", null, null),
    App("软件", "app", "app", "^https?://(api\\.app\\.m\\.so\\.com/web/search/app\\?|m\\.leidian\\.com/s\\?.*t=SoftwareAndGame).*"),
    Wallpaper("壁纸", "wallpaper", "wallpaper", "^https?://(api\\.app\\.m\\.so\\.com/web/search/wallpaper\\?|m\\.leidian\\.com/s\\?.*t=[Ww]allpaper).*"),
    Music("音乐", "music", "music", "^https?://m\\.music\\.haosou\\.com/s\\?.*"),
    Theme("主题", "theme", "theme", "^https?://(api\\.app\\.m\\.so\\.com/web/search/theme\\?|m\\.leidian\\.com/s\\?.*t=[Tt]heme).*"),
    Tickets("车票", "tickets", null, null);

    /**
     * The type given for a name, ordinal or source that matches none.
     */
    private static final SearchType DEFAULT = WebPage;

    /**
     * Replaced as a whole by loadPatterns, so readers on other threads see either the old or the
     * new set.
     */
    private static volatile Map<SearchType, Pattern> patterns = defaultPatterns();

    private final String label;
    private final String name;
    private final String source;
    private final String defaultPattern;

    SearchType(String label, String name, String source, String defaultPattern) {
        this.label = label;
        this.name = name;
        this.source = source;
        this.defaultPattern = defaultPattern;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    /**
     * A type is visible when it is a channel with a tab of its own; result pages of visible types
     * keep their tab, other links leave it.
     */
    public boolean isVisible() {
        return source != null;
    }

    /**
     * The searched words in a result page URL of this type, from its q or kw parameter; null for
     * Others or when the URL carries neither.
     */
    public String extractQueryValue(String url) {
        if (this == Others || TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri.isOpaque()) {
                return null;
            }
            String value = uri.getQueryParameter("q");
            if (TextUtils.isEmpty(value)) {
                value = uri.getQueryParameter("kw");
            }
            return TextUtils.isEmpty(value) ? null : value;
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * The first type whose pattern finds a match in the URL, in declaration order (patterns anchor
     * themselves with ^, as the net config's do); Others when none does. Never null.
     */
    public static SearchType detect(String url) {
        if (TextUtils.isEmpty(url)) {
            return Others;
        }
        Map<SearchType, Pattern> current = patterns;
        for (SearchType type : values()) {
            Pattern pattern = current.get(type);
            if (pattern != null && pattern.matcher(url).find()) {
                return type;
            }
        }
        return Others;
    }

    /**
     * What the search bar shows for a URL: the searched words of a result page, otherwise the URL
     * itself; "" for null.
     */
    public static String extractQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String query = detect(url).extractQueryValue(url);
        return query != null ? query : url;
    }

    /**
     * Out-of-range ordinals, such as -1, give the default type.
     */
    public static SearchType fromOrdinal(int ordinal) {
        SearchType[] types = values();
        if (ordinal < 0 || ordinal >= types.length) {
            return DEFAULT;
        }
        return types[ordinal];
    }

    /**
     * Matches getName() or the constant's own name, ignoring case; anything else gives the
     * default type.
     */
    public static SearchType fromName(String name) {
        SearchType type = findByName(name);
        return type != null ? type : DEFAULT;
    }

    /**
     * Matches the channel header's tab key, ignoring case; anything else gives the default type.
     */
    public static SearchType fromSource(String source) {
        if (!TextUtils.isEmpty(source)) {
            for (SearchType type : values()) {
                if (source.equalsIgnoreCase(type.source)) {
                    return type;
                }
            }
        }
        return DEFAULT;
    }

    /**
     * Replaces the result page patterns with those of the config, keyed by type name. Types the
     * config leaves out, and patterns that do not compile, keep their built-in pattern.
     */
    public static void loadPatterns(Map<String, String> config) {
        Map<SearchType, Pattern> loaded = defaultPatterns();
        if (config != null) {
            for (Map.Entry<String, String> entry : config.entrySet()) {
                SearchType type = findByName(entry.getKey());
                if (type == null || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                try {
                    loaded.put(type, Pattern.compile(entry.getValue()));
                } catch (PatternSyntaxException e) {
                    Logger.logException(e);
                }
            }
        }
        patterns = loaded;
    }

    private static SearchType findByName(String name) {
        if (!TextUtils.isEmpty(name)) {
            for (SearchType type : values()) {
                if (name.equalsIgnoreCase(type.name) || name.equalsIgnoreCase(type.name())) {
                    return type;
                }
            }
        }
        return null;
    }

    private static Map<SearchType, Pattern> defaultPatterns() {
        Map<SearchType, Pattern> map = new EnumMap<SearchType, Pattern>(SearchType.class);
        for (SearchType type : values()) {
            if (type.defaultPattern != null) {
                map.put(type, Pattern.compile(type.defaultPattern));
            }
        }
        return map;
    }
}
