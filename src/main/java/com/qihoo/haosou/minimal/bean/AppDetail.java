/*
 * Plain mutable holder for one application record: 80 private fields, 66 of them String and 14
 * int, each read and written only through its own get/set pair named after the field with the
 * underscores kept. No method computes, checks or links values, so every getter returns exactly
 * what the last setter call stored. A field never set reads as null if it is a String and 0 if it
 * is an int. Values are kept as given, so any String that holds a number or a list must be parsed
 * or split by callers.
 */
package com.qihoo.haosou.minimal.bean;

public class AppDetail {
    /**
     * Fields are declared in alphabetical order, but the accessors below follow a different order,
     * so find an accessor by its name rather than by its position.
     */
    private String alias_name;
    /**
     * A single String even though the name is plural; nothing in this class splits it into items,
     * so any separator inside it is set by whatever fills the field.
     */
    private String apk_md5s;
    /**
     * An int, unlike its neighbour apk_sizes, so an unset value reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int apk_size_level;
    /**
     * Plural name but one String, stored and returned unsplit like the other plural-named fields
     * (market_ids, rsa_md5s, signature_md5s, snap_urls, download_urls).
     */
    private String apk_sizes;
    private String author;
    private String baike_name;
    private String box_label;
    /**
     * Each category level has an id and a name in separate fields; nothing here keeps them
     * consistent, so setting one leaves the other unchanged.
     */
    private String category_level1_id;
    private String category_level1_name;
    private String category_level2_id;
    private String category_level2_name;
    /**
     * Each cdn_ logo and snap field is stored apart from the matching plain field (logo_url,
     * logo_url_48, logo_url_8, snap_urls, snap_urls_compact); setting one never updates its
     * counterpart.
     */
    private String cdn_apk_download_url;
    private String cdn_logo_url;
    private String cdn_logo_url_48;
    private String cdn_logo_url_8;
    private String cdn_snap_urls;
    private String cdn_snap_urls_compact;
    /**
     * The time-named fields (create_time, edit_time, oms_create_time, oms_update_time,
     * threshold_time, update_time) are plain Strings, so String.compareTo orders them as text: "9"
     * sorts after "10".
     */
    private String create_time;
    /**
     * Held as text, so summing or sorting it numerically needs Integer.parseInt or similar, which
     * throws NumberFormatException on null or non-digit text.
     */
    private String download_times;
    private String download_urls;
    private String ebook_ext;
    private String edit_time;
    private String edition_brief;
    private String editor_id;
    private String ext;
    private String google_rsa_md5;
    /**
     * The int is_ fields hold whatever integer was stored; nothing limits them to 0 and 1, and an
     * unset one reads as 0.
     */
    private int is_ad;
    private int is_authority;
    /**
     * A String while is_authority and is_authority_w are ints, so it is null rather than 0 when
     * unset and must be parsed before it can be compared numerically.
     */
    private String is_authority_g;
    private int is_authority_w;
    private int is_black;
    private int is_free;
    private int is_inscreen_ad;
    private int is_need_match;
    private int is_offerwall;
    private int is_online;
    private int is_online_editor;
    private int is_plugin;
    private int is_point_show;
    private int is_push_ad;
    /**
     * A String among mostly int is_ fields; it reads as null when unset, and a test like == 0
     * cannot be applied to it.
     */
    private String is_threshold;
    private String logo_url;
    private String logo_url_48;
    private String logo_url_8;
    private String market_ids;
    private String mid;
    private String offline_reason;
    private String oms_create_time;
    private String oms_update_time;
    private String os_version;
    private String pdown_url;
    private String pname;
    private String power_brief;
    private String price_info;
    private String promote_info;
    /**
     * Held as text, so sorting records by it with String comparison puts "10" before "2"; parse it
     * first if numeric order is wanted.
     */
    private String recommend_order;
    private String rsa_md5s;
    /**
     * search_tag and soft_search_tag are separate fields, each with its own accessors; neither is
     * derived from the other.
     */
    private String search_tag;
    private String short_name;
    private String signature_md5s;
    private String snap_urls;
    private String snap_urls_compact;
    private String soft_brief;
    private String soft_corp_name;
    /**
     * soft_brief and soft_html_brief are stored independently; nothing here converts one into the
     * other or strips markup.
     */
    private String soft_html_brief;
    private String soft_id;
    private String soft_language;
    private String soft_name;
    /**
     * Held as text, as is vote_scores; any arithmetic on either needs parsing first, and null or
     * non-numeric text then fails.
     */
    private String soft_scores;
    private String soft_search_tag;
    private String soft_snap_url;
    private String sys_support;
    private String tag_key_words;
    private String threshold_time;
    private String update_time;
    private String uses_permission;
    /**
     * Kept as a String, so comparing two values with compareTo is textual, e.g. "100" sorts before
     * "99"; parse them before comparing numerically.
     */
    private String version_code;
    private String version_name;
    private String vote_scores;
    private String wandoujia_rsa_md5;

    /**
     * Getters return the stored String reference itself; callers cannot alter it through that
     * reference because Strings are immutable.
     */
    public String getLogo_url_8() {
        return logo_url_8;
    }

    /**
     * Setters take any value, null included, and overwrite the field without checks, so a String
     * set to null reads the same as one never set.
     */
    public void setLogo_url_8(String logo_url_8) {
        this.logo_url_8 = logo_url_8;
    }

    /**
     * Returns 0 both when the field was never set and when 0 was stored.
     */
    public int getApk_size_level() {
        return apk_size_level;
    }

    public void setApk_size_level(int apk_size_level) {
        this.apk_size_level = apk_size_level;
    }

    public String getMarket_ids() {
        return market_ids;
    }

    public void setMarket_ids(String market_ids) {
        this.market_ids = market_ids;
    }

    public String getCdn_logo_url() {
        return cdn_logo_url;
    }

    public void setCdn_logo_url(String cdn_logo_url) {
        this.cdn_logo_url = cdn_logo_url;
    }

    public String getCdn_snap_urls_compact() {
        return cdn_snap_urls_compact;
    }

    public void setCdn_snap_urls_compact(String cdn_snap_urls_compact) {
        this.cdn_snap_urls_compact = cdn_snap_urls_compact;
    }

    public String getGoogle_rsa_md5() {
        return google_rsa_md5;
    }

    public void setGoogle_rsa_md5(String google_rsa_md5) {
        this.google_rsa_md5 = google_rsa_md5;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getPdown_url() {
        return pdown_url;
    }

    public void setPdown_url(String pdown_url) {
        this.pdown_url = pdown_url;
    }

    public int getIs_plugin() {
        return is_plugin;
    }

    public void setIs_plugin(int is_plugin) {
        this.is_plugin = is_plugin;
    }

    public int getIs_authority_w() {
        return is_authority_w;
    }

    public void setIs_authority_w(int is_authority_w) {
        this.is_authority_w = is_authority_w;
    }

    public String getCategory_level1_name() {
        return category_level1_name;
    }

    public void setCategory_level1_name(String category_level1_name) {
        this.category_level1_name = category_level1_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getCdn_apk_download_url() {
        return cdn_apk_download_url;
    }

    public void setCdn_apk_download_url(String cdn_apk_download_url) {
        this.cdn_apk_download_url = cdn_apk_download_url;
    }

    public String getCdn_snap_urls() {
        return cdn_snap_urls;
    }

    public void setCdn_snap_urls(String cdn_snap_urls) {
        this.cdn_snap_urls = cdn_snap_urls;
    }

    public String getSignature_md5s() {
        return signature_md5s;
    }

    public void setSignature_md5s(String signature_md5s) {
        this.signature_md5s = signature_md5s;
    }

    public String getPrice_info() {
        return price_info;
    }

    public void setPrice_info(String price_info) {
        this.price_info = price_info;
    }

    public String getEbook_ext() {
        return ebook_ext;
    }

    public void setEbook_ext(String ebook_ext) {
        this.ebook_ext = ebook_ext;
    }

    public String getRecommend_order() {
        return recommend_order;
    }

    public void setRecommend_order(String recommend_order) {
        this.recommend_order = recommend_order;
    }

    public String getUses_permission() {
        return uses_permission;
    }

    public void setUses_permission(String uses_permission) {
        this.uses_permission = uses_permission;
    }

    public int getIs_inscreen_ad() {
        return is_inscreen_ad;
    }

    public void setIs_inscreen_ad(int is_inscreen_ad) {
        this.is_inscreen_ad = is_inscreen_ad;
    }

    public String getSoft_name() {
        return soft_name;
    }

    public void setSoft_name(String soft_name) {
        this.soft_name = soft_name;
    }

    public String getDownload_urls() {
        return download_urls;
    }

    public void setDownload_urls(String download_urls) {
        this.download_urls = download_urls;
    }

    public String getSoft_snap_url() {
        return soft_snap_url;
    }

    public void setSoft_snap_url(String soft_snap_url) {
        this.soft_snap_url = soft_snap_url;
    }

    /**
     * Returns a String, unlike getIs_authority and getIs_authority_w, which return int.
     */
    public String getIs_authority_g() {
        return is_authority_g;
    }

    public void setIs_authority_g(String is_authority_g) {
        this.is_authority_g = is_authority_g;
    }

    public String getSoft_scores() {
        return soft_scores;
    }

    public void setSoft_scores(String soft_scores) {
        this.soft_scores = soft_scores;
    }

    public String getCategory_level2_name() {
        return category_level2_name;
    }

    public void setCategory_level2_name(String category_level2_name) {
        this.category_level2_name = category_level2_name;
    }

    public String getWandoujia_rsa_md5() {
        return wandoujia_rsa_md5;
    }

    public void setWandoujia_rsa_md5(String wandoujia_rsa_md5) {
        this.wandoujia_rsa_md5 = wandoujia_rsa_md5;
    }

    public String getThreshold_time() {
        return threshold_time;
    }

    public void setThreshold_time(String threshold_time) {
        this.threshold_time = threshold_time;
    }

    /**
     * Returns the raw text; a caller needing a count must parse it and handle null or malformed
     * values itself.
     */
    public String getDownload_times() {
        return download_times;
    }

    public void setDownload_times(String download_times) {
        this.download_times = download_times;
    }

    public String getPower_brief() {
        return power_brief;
    }

    public void setPower_brief(String power_brief) {
        this.power_brief = power_brief;
    }

    public String getCategory_level2_id() {
        return category_level2_id;
    }

    public void setCategory_level2_id(String category_level2_id) {
        this.category_level2_id = category_level2_id;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public int getIs_authority() {
        return is_authority;
    }

    public void setIs_authority(int is_authority) {
        this.is_authority = is_authority;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getSoft_id() {
        return soft_id;
    }

    public void setSoft_id(String soft_id) {
        this.soft_id = soft_id;
    }

    public String getBox_label() {
        return box_label;
    }

    public void setBox_label(String box_label) {
        this.box_label = box_label;
    }

    public String getSoft_corp_name() {
        return soft_corp_name;
    }

    public void setSoft_corp_name(String soft_corp_name) {
        this.soft_corp_name = soft_corp_name;
    }

    /**
     * Returns the raw text with no parsing, so callers must convert it before any numeric
     * comparison.
     */
    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getAlias_name() {
        return alias_name;
    }

    public void setAlias_name(String alias_name) {
        this.alias_name = alias_name;
    }

    public String getApk_md5s() {
        return apk_md5s;
    }

    public void setApk_md5s(String apk_md5s) {
        this.apk_md5s = apk_md5s;
    }

    public String getSys_support() {
        return sys_support;
    }

    public void setSys_support(String sys_support) {
        this.sys_support = sys_support;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTag_key_words() {
        return tag_key_words;
    }

    public void setTag_key_words(String tag_key_words) {
        this.tag_key_words = tag_key_words;
    }

    /**
     * Returns a String, unlike most is_ getters, which return int.
     */
    public String getIs_threshold() {
        return is_threshold;
    }

    public void setIs_threshold(String is_threshold) {
        this.is_threshold = is_threshold;
    }

    public String getApk_sizes() {
        return apk_sizes;
    }

    public void setApk_sizes(String apk_sizes) {
        this.apk_sizes = apk_sizes;
    }

    public String getSnap_urls_compact() {
        return snap_urls_compact;
    }

    public void setSnap_urls_compact(String snap_urls_compact) {
        this.snap_urls_compact = snap_urls_compact;
    }

    public String getEdition_brief() {
        return edition_brief;
    }

    public void setEdition_brief(String edition_brief) {
        this.edition_brief = edition_brief;
    }

    public String getSearch_tag() {
        return search_tag;
    }

    public void setSearch_tag(String search_tag) {
        this.search_tag = search_tag;
    }

    public String getPromote_info() {
        return promote_info;
    }

    public void setPromote_info(String promote_info) {
        this.promote_info = promote_info;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getRsa_md5s() {
        return rsa_md5s;
    }

    public void setRsa_md5s(String rsa_md5s) {
        this.rsa_md5s = rsa_md5s;
    }

    public int getIs_need_match() {
        return is_need_match;
    }

    public void setIs_need_match(int is_need_match) {
        this.is_need_match = is_need_match;
    }

    public int getIs_ad() {
        return is_ad;
    }

    public void setIs_ad(int is_ad) {
        this.is_ad = is_ad;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getOms_update_time() {
        return oms_update_time;
    }

    public void setOms_update_time(String oms_update_time) {
        this.oms_update_time = oms_update_time;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getSoft_language() {
        return soft_language;
    }

    public void setSoft_language(String soft_language) {
        this.soft_language = soft_language;
    }

    public String getSnap_urls() {
        return snap_urls;
    }

    public void setSnap_urls(String snap_urls) {
        this.snap_urls = snap_urls;
    }

    public String getOms_create_time() {
        return oms_create_time;
    }

    public void setOms_create_time(String oms_create_time) {
        this.oms_create_time = oms_create_time;
    }

    public int getIs_offerwall() {
        return is_offerwall;
    }

    public void setIs_offerwall(int is_offerwall) {
        this.is_offerwall = is_offerwall;
    }

    public int getIs_push_ad() {
        return is_push_ad;
    }

    public void setIs_push_ad(int is_push_ad) {
        this.is_push_ad = is_push_ad;
    }

    public String getSoft_html_brief() {
        return soft_html_brief;
    }

    public void setSoft_html_brief(String soft_html_brief) {
        this.soft_html_brief = soft_html_brief;
    }

    public String getCdn_logo_url_8() {
        return cdn_logo_url_8;
    }

    public void setCdn_logo_url_8(String cdn_logo_url_8) {
        this.cdn_logo_url_8 = cdn_logo_url_8;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getOffline_reason() {
        return offline_reason;
    }

    public void setOffline_reason(String offline_reason) {
        this.offline_reason = offline_reason;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getBaike_name() {
        return baike_name;
    }

    public void setBaike_name(String baike_name) {
        this.baike_name = baike_name;
    }

    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public String getCdn_logo_url_48() {
        return cdn_logo_url_48;
    }

    public void setCdn_logo_url_48(String cdn_logo_url_48) {
        this.cdn_logo_url_48 = cdn_logo_url_48;
    }

    public String getVote_scores() {
        return vote_scores;
    }

    public void setVote_scores(String vote_scores) {
        this.vote_scores = vote_scores;
    }

    public String getCategory_level1_id() {
        return category_level1_id;
    }

    public void setCategory_level1_id(String category_level1_id) {
        this.category_level1_id = category_level1_id;
    }

    public String getEditor_id() {
        return editor_id;
    }

    public void setEditor_id(String editor_id) {
        this.editor_id = editor_id;
    }

    public String getSoft_brief() {
        return soft_brief;
    }

    public void setSoft_brief(String soft_brief) {
        this.soft_brief = soft_brief;
    }

    public String getSoft_search_tag() {
        return soft_search_tag;
    }

    public void setSoft_search_tag(String soft_search_tag) {
        this.soft_search_tag = soft_search_tag;
    }

    public int getIs_point_show() {
        return is_point_show;
    }

    public void setIs_point_show(int is_point_show) {
        this.is_point_show = is_point_show;
    }

    public int getIs_online_editor() {
        return is_online_editor;
    }

    public void setIs_online_editor(int is_online_editor) {
        this.is_online_editor = is_online_editor;
    }

    public String getLogo_url_48() {
        return logo_url_48;
    }

    public void setLogo_url_48(String logo_url_48) {
        this.logo_url_48 = logo_url_48;
    }
}
