/*
 * Gathers app configuration in one place. Static fields carry defaults such as the timeout, retry
 * count, charset and storage paths, and static getter and setter pairs read and write individual
 * flags and strings through PrefsUtil, each under its own fixed key. The storage paths are
 * computed once when the class loads, and ensureDirectories creates them on disk. First-run
 * detection combines a stored flag with a stored version code, compared against
 * DeviceUtils.getVersionCode(). Image blocking is the one setting written to two stores: an extra
 * SharedPreferences file as well as PrefsUtil.
 */
package com.qihoo.haosou.minimal.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.qihoo.haosou._public.funccount.PreferenceKeys;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.util.PrefsUtil;
import com.qihoo.haosou.minimal.view.webview.DayNightMode;
import com.qihoo.haosou.msearchpublic.util.DeviceUtils;

import java.io.File;

/**
 * Suppresses deprecation warnings for calls here such as Environment.getExternalStorageDirectory
 * and Context.MODE_MULTI_PROCESS.
 */
@SuppressWarnings("deprecation")
public class AppSettings implements PreferenceKeys {

	/**
	 * 5 * 1000 milliseconds is five seconds.
	 */
	public static int timeoutMillis = 5 * 1000;

	public static boolean debugMode = false;

	public static String appTag = "MSO_APP";
	
	public static String appSource = "MSO_APP";
	
	public static DayNightMode themeMode = DayNightMode.Day;
	
	public static int maxRetryCount = 3;
	
	public static String charset = "utf-8";

	public static boolean enableStatistics = true;

	/**
	 * Concatenation uses the File's path, so an external directory of /sdcard gives
	 * /sdcard/360minimal/. The value is computed once at class load, and the three subdirectory
	 * paths below copy it at that moment, so reassigning baseDir later does not change them.
	 */
	public static String baseDir = Environment.getExternalStorageDirectory() + "/360minimal/";
	public static String crashDir = baseDir + "crash/";
	public static String cacheDir = baseDir + "cache/";
	public static String dbDir = baseDir + "db/";
	public static String browserActivityClass = "com.qihoo.haosou.minimal.activity.BrowserActivity";
	/**
	 * Creates each missing directory with mkdirs, which also creates missing parents such as
	 * baseDir itself. The boolean results are ignored, so a directory that could not be created
	 * goes unreported here and only shows up when a later write into it fails.
	 */
	public static void ensureDirectories() {
		File crashDirFile = new File(crashDir);
		if (!crashDirFile.exists()) {
			crashDirFile.mkdirs();
		}
		File cacheDirFile = new File(cacheDir);
		if (!cacheDirFile.exists()) {
			cacheDirFile.mkdirs();
		}
		File dbDirFile = new File(dbDir);
		if (!dbDirFile.exists()) {
			dbDirFile.mkdirs();
		}
	}

	/**
	 * When no version code has been stored, the running DeviceUtils.getVersionCode() is passed as
	 * the fallback, so a fresh install reads as already up to date.
	 */
	public static int getVersionCode() {

		return PrefsUtil.getInt2("version_code", DeviceUtils.getVersionCode());
	}

	public static void saveVersionCode() {
		PrefsUtil.putInt("version_code", DeviceUtils.getVersionCode());
	}

	/**
	 * Returns true while the first-setup flag is still true, which is also its fallback when
	 * unset, or when the stored version is older than the running one. For example, stored 10 with
	 * running 11 gives true even after setup was finished. With no stored version both codes are
	 * equal and the comparison is false, so only the flag decides. The key keeps its spelling;
	 * changing it would lose values already stored.
	 */
	public static boolean needsFirstSetup() {
		return PrefsUtil.getBoolean2("is_first_setup_oepn", true)
				|| getVersionCode() < DeviceUtils.getVersionCode();
	}

	/**
	 * Passing false records the running version first. The next needsFirstSetup then sees equal
	 * codes and a cleared flag, and returns false until the version code rises. Passing true
	 * leaves the stored version untouched.
	 */
	public static void setFirstSetupOpen(boolean isFirstOpen) {
		if (!isFirstOpen) {
			saveVersionCode();
		}
		PrefsUtil.putBoolean("is_first_setup_oepn", isFirstOpen);
	}
	
	public static boolean getFirstSetupGuideFlag(){
		return PrefsUtil.getBoolean2("is_first_setup_guide_flag", true);
	}
	
	public static void setFirstSetupGuideFlag(boolean flag){
		PrefsUtil.putBoolean("is_first_setup_guide_flag", flag);
	}
	
	public static boolean isPrivacyMode() {
		return PrefsUtil.getBoolean2("privacy_mode", false);
	}

	public static void setPrivacyMode(boolean mode) {
		PrefsUtil.putBoolean("privacy_mode", mode);
	}
	
	public static boolean isUserExperience() {
		return PrefsUtil.getBoolean2("user_experence", true);
	}

	public static void setUserExperience(boolean isUserExpenence) {
		PrefsUtil.putBoolean("user_experence", isUserExpenence);
	}
	
	public static boolean isSearchLocalApp() {
		return PrefsUtil.getBoolean2("search_local_app", false);
	}

	public static void setSearchLocalApp(boolean pisSearchLocalApp) {
		PrefsUtil.putBoolean("search_local_app", pisSearchLocalApp);
	}
	
	public static boolean isSearchLocalContact() {
		return PrefsUtil.getBoolean2("search_local_contact", false);
	}

	public static void setSearchLocalContact(boolean pisSearchLocalContact) {
		PrefsUtil.putBoolean("search_local_contact", pisSearchLocalContact);
	}
	
	public static boolean isSearchLocalSms() {
		return PrefsUtil.getBoolean2("search_local_sms", false);
	}

	public static void setSearchLocalSms(boolean pisSearchLocalSms) {
		PrefsUtil.putBoolean("search_local_sms", pisSearchLocalSms);
	}
	
	public static boolean isShareLocation() {
		return PrefsUtil.getBoolean2("share_location", true);
	}

	public static void setShareLocation(boolean pisShareLocation) {
		PrefsUtil.putBoolean("share_location", pisShareLocation);
	}
	
	public static void setCardList(String cardlist){
	    PrefsUtil.putString("card_list", cardlist);
	}
	
	public static String getCardList(){
        return PrefsUtil.getString2("card_list", "");
	}	
	
	public static void setBannerCard(String cardlist){
        PrefsUtil.putString("banner_card", cardlist);
	}
	
	public static String getBannerCard(){
        return PrefsUtil.getString2("banner_card", "");
	} 
	
    public static void setSuggestCard(String cardlist){
        PrefsUtil.putString("suggest_card", cardlist);
    }
    
    public static String getSuggestCard(){
        return PrefsUtil.getString2("suggest_card", "");
    } 
	
	public static void setCreateDesktopIcon(boolean started){
        PrefsUtil.putBoolean("create_desktop_icon", started);
	}
	
	public static boolean isCreateDesktopIcon(){
        // Returns true when nothing has been stored.
        return PrefsUtil.getBoolean2("create_desktop_icon", true);
    }
	
	public static String getChannel(){
        return PrefsUtil.getString2("channel", "");
    }
    
    public static void setChannel(String channel){
        PrefsUtil.putString("channel", channel);
    }
    
    /**
     * Writes the flag twice: first synchronously via commit() into the separate reader_shelf_data
     * file opened with MODE_MULTI_PROCESS under a different key, then into PrefsUtil.
     * isImageBlockMode reads only the PrefsUtil copy, so both writes must stay together for the
     * two stores to agree.
     */
    public static void setImageBlockMode(boolean block){
        SharedPreferences sharedPreferences = QihooApplication.getInstance().getSharedPreferences("reader_shelf_data", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("haosou_image_mode", block).commit();
        PrefsUtil.putBoolean("image_block_mode", block);
    }
    
    public static boolean isImageBlockMode(){
        return PrefsUtil.getBoolean2("image_block_mode", false);
    }
    
    public static int getThemeId(){
        return PrefsUtil.getInt2("theme_id", 0);
    }
    
    public static boolean isChongzhiTip(){
        return PrefsUtil.getBoolean2("chongzhi_tip", false);
    }
    
    public static void setCardStarVoteValue(String voteValue){
        PrefsUtil.putString("card_star_vote_value", voteValue);
    }
    
    public static String getCardStarVoteValue(){
        // Returns the text 0_0_0 when no vote value has been saved.
        String voteValue = PrefsUtil.getString2("card_star_vote_value", "0_0_0");
        return voteValue;
    }
    
    /**
     * Null or empty input is ignored, so the previous value stays stored and this setter cannot
     * clear it.
     */
    public static void setCardHuidValue(String huids){
        if (!TextUtils.isEmpty(huids)) {
            PrefsUtil.putString("card_huid_value", huids);
        }
    }
    
    public static String getCardHuidValue(){
        String voteValue = PrefsUtil.getString2("card_huid_value", "");
        return voteValue;
    }
    
    public static void setChanelAssetsStarValue(String value){
        PrefsUtil.putString("chanel_assets_star_value", value);
    }
    
    public static String getChanelAssetsStarValue(){
        String value = PrefsUtil.getString2("chanel_assets_star_value", "");
        return value;
    }
    
    /**
     * Stored as a plain string with no format check, so every writer and reader must agree on the
     * date format.
     */
    public static void setFirstBootCountDate(String date){
        PrefsUtil.putString("first_boot_count_date", date);
    }
    
    public static String getFirstBootCountDate(){
        String value = PrefsUtil.getString2("first_boot_count_date", "");
        return value;
    }
    
    public static void setInstallTime(long installTime){
        PrefsUtil.putLong("install_time", installTime);
    }
    
    /**
     * Returns 0 when setInstallTime has never been called, so 0 means no install time was
     * recorded.
     */
    public static long getInstallTime(){
        long value = PrefsUtil.getLong2("install_time", 0L);
        return value;
    }
    
    /**
     * Plain string like the other dates here; its format is whatever the caller passes in.
     */
    public static void setV5UpdateDate(String date){
        PrefsUtil.putString("v5_update_date", date);
    }
    
    public static String getV5UpdateDate(){
        String value = PrefsUtil.getString2("v5_update_date", "");
        return value;
    }
}
