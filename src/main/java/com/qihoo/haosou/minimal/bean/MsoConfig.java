package com.qihoo.haosou.minimal.bean;

import com.qihoo.haosou.msearchpublic.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The app's online configuration, filled by Gson; the field names are the JSON keys (the spelling
 * of search_reault_pattern and indectjs included).
 */
public class MsoConfig {
    /**
     * Result page URL pattern per search type name.
     */
    private Map<String, String> search_reault_pattern;
    private InjectJs indectjs;
    private SaveFlow save_flow;
    /**
     * Page loaded for the night mode introduction.
     */
    private String night_mode;
    /**
     * Hosts whose images are loaded even in no-image mode.
     */
    private String[] image_block_white_list;

    public Map<String, String> getSearch_reault_pattern() {
        return search_reault_pattern;
    }

    public InjectJs getIndectjs() {
        return indectjs;
    }

    public SaveFlow getSave_flow() {
        return save_flow;
    }

    public String getNight_mode() {
        return night_mode;
    }

    public String[] getImage_block_white_list() {
        return image_block_white_list;
    }

    /**
     * Pages that get the user-info parameters appended: a list of URL regular expressions.
     */
    public static class InjectJs {
        private List<String> white_list;
        private transient List<Pattern> patterns;

        /**
         * Compiles the white list; an expression that does not compile is left out.
         */
        public void BuildPatter() {
            List<Pattern> built = new ArrayList<Pattern>();
            if (white_list != null) {
                for (String expression : white_list) {
                    try {
                        built.add(Pattern.compile(expression));
                    } catch (PatternSyntaxException e) {
                        Logger.logException(e);
                    }
                }
            }
            patterns = built;
        }

        /**
         * True when a pattern of the white list finds a match in the URL; false before
         * BuildPatter.
         */
        public boolean UrlIsInWhiteList(String url) {
            List<Pattern> current = patterns;
            if (current == null || url == null) {
                return false;
            }
            for (Pattern pattern : current) {
                if (pattern.matcher(url).find()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Settings of the traffic-saving proxy: hosts it must not handle.
     */
    public static class SaveFlow {
        private List<String> black_list;

        public List<String> getBlackList() {
            return black_list;
        }
    }
}
