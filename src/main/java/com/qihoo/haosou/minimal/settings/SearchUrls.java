/*
 * Builds the URLs the app loads or requests: search pages for each vertical, card-data API calls,
 * monitor and uninstall reports, plus checks that classify or normalize a URL. Everything is
 * static: URL templates are public mutable fields filled in with String.format, and builders
 * append user id, channel, version and network values taken from the application singleton and the
 * device helpers. Location and other query values are AES/CBC encrypted, Base64 encoded and sent
 * together with their plaintext byte length. normalizeUrl turns typed text into a loadable http
 * URL or null, checking the last host label against the application's domain trie.
 */
package com.qihoo.haosou.minimal.settings;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.amap.api.location.AMapLocation;
import com.qihoo.haosou._public.funccount.PreferenceKeys;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.bean.DomainTrie;
import com.qihoo.haosou.minimal.bean.MsoConfig;
import com.qihoo.haosou.minimal.util.DigestUtil;
import com.qihoo.haosou.minimal.util.SearchPerfTracker;
import com.qihoo.haosou.minimal.view.searchview.SearchType;
import com.qihoo.haosou.msearchpublic.util.DeviceUtils;
import com.qihoo.haosou.msearchpublic.util.Logger;
import com.qihoo.haosou.msearchpublic.util.NetworkUtil;
import com.qihoo.haosou.msearchpublic.util.TimeTracker;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SearchUrls implements PreferenceKeys {
	
	// 主页
	public static String homeUrl = "http://m.haosou.com";
	/**
	 * Computed once when the class loads, so reassigning homeUrl later leaves this field and
	 * homeUrlQuery on the old value, while isHomeUrl still compares against all three.
	 */
	public static String homeUrlSlash = homeUrl + "/";
	public static String homeUrlQuery = homeUrl + "/?";
	/**
	 * Path template appended to homeUrl in buildSearchUrl; the first %s takes the encoded query
	 * and the second takes the src tag.
	 */
	public static String searchPathFormat = "/s?q=%s&src=%s&mso_app=1";
	public static String so360Url = "http://m.3600.com/?mso_app&mso_app=1";
	// 新闻
	public static String newsUrlFormat = "http://m.news.haosou.com/?src=%s&mso_app=1";
	public static String newsSearchFormat = "http://m.news.haosou.com/ns?q=%s&pq=&src=%s";
	// 地图
	public static String mapUrl = "http://m.map.haosou.com/?ie=utf-8";
	public static String mapNearbyFormat = "http://m.map.haosou.com/?src=%s#nearby";
	/**
	 * Appended to mapUrl, which already has a query string, hence the leading '&'; the arguments
	 * go in as src first, then query.
	 */
	public static String mapQuerySuffixFormat = "&t=map&src=%s&q=%s";
	// 视频
	public static String videoUrlFormat = "http://m.video.haosou.com/?src=%s&mso_app=1&pv=1";
	public static String videoSearchFormat = "http://m.video.haosou.com/android/search/index.php?kw=%s&src=%s&mso_app=1&pv=1";
	public static String videoSearchPrefix = "http://m.video.haosou.com/android/search/index.php?kw=";
	public static String videoMiniPrefix = "http://m.video.haosou.com/android/search/mini.php?kw=";
	// 图片
	public static String imageUrlFormat = "http://m.image.haosou.com/index.html?src=%s&mso_app=1";
	public static String imageSearchPrefix = "http://m.image.haosou.com/z?";
	public static String imageSearchBase = "http://m.image.haosou.com/i";
	/**
	 * Joined to imageSearchBase in buildSearchUrl; src comes before the query here, the reverse of
	 * most templates above.
	 */
	public static String imageQueryFormat = "?src=%s&q=%s";
	// 问答
	public static String askSearchPrefix = "http://m.wenda.haosou.com/search/";
	public static String askQueryFormat = "?src=%s&q=%s";
	public static String askUrlFormat = "http://m.wenda.haosou.com/?src=%s&mso_app=1";
	// 软件
	public static String gameUrlFormat = "http://m.leidian.com/game/?src=%s&mso_app=1";
	public static String gameSearchFormat = "http://m.leidian.com/s?q=%s&src=%s&t=SoftwareAndGame&mso_app=1";
	public static String appUrlFormat = "http://m.leidian.com/soft/?src=%s&mso_app=1";
	// 壁纸
	public static String wallpaperUrl = "http://m.leidian.com/wallpaper";
	public static String wallpaperCategoryUrl = "http://m.leidian.com/wallpaper/category";
	public static String wallpaperTopicPrefix = "http://m.leidian.com/wallpaper/topiclist/";
	public static String wallpaperUrlFormat = "http://m.leidian.com/wallpaper/?src=%s&mso_app=1";
	public static String wallpaperSearchFormat = "http://m.leidian.com/s?q=%s&src=%s&t=wallpaper&mso_app=1";
	public static String wallpaperApiSearchFormat = "http://api.app.m.so.com/web/search/wallpaper?q=%1s&src=%2s";
	public static String themeApiSearchFormat = "http://api.app.m.so.com/web/search/theme?q=%s&src=%s";
	public static String appApiSearchFormat = "http://api.app.m.so.com/web/search/app?q=%s&src=%s";
	// 音乐
	public static String musicUrl = "http://m.music.haosou.com";
	public static String ringUrlFormat = "http://m.leidian.com/ring/?src=%s&mso_app=1";	
	public static String ringSearchFormat = "http://m.leidian.com/s?q=%s&t=Ringtone&src=%s&mso_app=1";
	public static String musicUrlFormat = "http://m.music.haosou.com/?src=%s&mso_app=1";
	public static String musicSearchFormat = "http://m.music.haosou.com/s?q=%s&src=%s&mso_app=1";
	// 小说
	public static String ebookUrlFormat = "http://m.leidian.com/ebook?src=%s&mso_app=1";
	public static String novelSearchFormat = "http://m.leidian.com/s?q=%s&t=Novel&src=%s&mso_app=1";
	// 主题
	public static String themeUrlFormat = "http://m.leidian.com/theme/?mso_app=1&src=%s";
	public static String themeSearchFormat = "http://m.leidian.com/s?q=%s&t=Theme&src=%s&mso_app=1";
	// 车票
	public static String ticketsUrlFormat = "http://huochepiao.360.cn/?src=%s";
	public static String searchUrlFormat = "http://m.haosou.com/s?q=%1s";
	public static String newsQueryFormat = "http://m.news.haosou.com/ns?q=%1s";
	public static String softwareSearchFormat = "http://m.leidian.com/s?t=SoftwareAndGame&v=ms&q=%s";
	public static String videoMiniSearchFormat = "http://m.video.haosou.com/android/search/mini.php?kw=%s&om=1";
	public static String wallpaperTypeSearchFormat = "http://m.leidian.com/s?q=%s&t=Wallpaper";
	public static String themeTypeSearchFormat = "http://m.leidian.com/s?q=%s&t=theme";
	public static String imageSearchUrlFormat = "http://m.image.haosou.com/i?&q=%s";
	public static String musicSearchUrlFormat = "http://m.music.haosou.com/s?q=%s";
	public static String mapSearchFormat = "http://m.map.haosou.com/?t=map&k=%s";
	public static String askSearchUrlFormat = "http://m.wenda.haosou.com/search/?&q=%s";
	
	public static String msoAppParam = "mso_app=2";
	public static String appPageUrl = "http://m.haosou.com/app";
	
	public static String monitorUrlFormat = "http://m.so.com/mhtml/monitor/click.html?type=%s&channel=%s&version=%s&userid=%s&phone_type=%s&network_type=%s&pkg=%s";
	public static String oneboxUrlFormat = "http://open.onebox.so.com/ui?d=mobile&osrc=sug&ua=Android&query=%s&squery=%s";
	
	public static String pushConfigUrl = "http://m.so.com/mhtml/msearch_sapp_push.json";
	
	public static String weiboUrl = "http://m.weibo.cn/u/1234567890";
	
	public static String forumUrl = "http://bbs.360safe.com/forum-2486-1.html";
	
	/**
	 * isSearchHost compares these as prefixes, so the trailing '/' stops a longer host name that
	 * merely begins with the same text from matching.
	 */
	public static String[] searchHosts = {"http://j.www.so.com/"};
	
	// 视频搜索页的url
	public static String[] videoUrls = {
		videoSearchPrefix,
		videoMiniPrefix,
		videoSearchFormat
	};
	
	// 站点url或其前缀
	public static String[] allowedHosts = {
		homeUrl,
		"http://m.news.haosou.com",
		"http://m.wenda.haosou.com",
		"http://m.map.haosou.com",
		"http://m.image.haosou.com",
		"http://m.video.haosou.com",
		"http://m.leidian.com",
		"http://j.www.so.com/",
	};
	
	// 默认的城市名
	public static String cityNameDefault = "北京";
	public static String indexAssetUrl = "file:///android_asset/index.html";
	public static String feedbackUrl = "http://info.haosou.com/feedback.html?product=Msearch&src=soapp";
	public static String h5HdUrlFormat = "http://hd.360.cn/h5/%s/index.html";
	private static String appInfoUrlFormat = "http://api.app.m.so.com/api/search/appinfo?src=%s&q=%s";
	public static String netConfigUrl = "http://api.app.m.so.com/mhtml/test_hs_mso_net_config.js";
	// 新版本检测: version_code, version_name
	public static String updateCheckUrlFormat = "http://api.app.m.so.com/mhtml/msearch_update.json?version_code=%d&version_name=%s";
	// 图片屏蔽白名单(正则表达式)
	public static String[] imageBlockWhiteList = new String[] {
		"^http://m.image.so.com\\S+",
		"^http://((m.map|map|ditu|maps|restapi.map).haosou|map\\d+.(qhimg|ishowchina)).com\\S+",
		"(^http://(51h5.com|g.wanh5)\\S+)",
		"(^http://www.vmovier.com\\S+)",
		"(^http://m.360.feizaomanhua.com\\S+)",
		"(^http://hd.360.cn/h5\\S+)",
		"^http://info.haosou.com/feedback.html\\S+",
	};
	
	// 形如DomainName.com/cn/edu/org/net/gov[/ResourceURI]
	public static String domainPattern = "\\S+\\.(com|cn|edu|org|net|gov)(/\\S*)?";
	/**
	 * Compiled once from domainPattern at class load; changing the string field later does not
	 * recompile it. For example, "news.example.cn/a" matches as a whole, while "example.io" does
	 * not.
	 */
	public static Pattern domainPatternCompiled = Pattern.compile(domainPattern);

	// 信息卡相关地址
	public static String cardDataUrlPrefix = "http://api.app.m.so.com/api/search/getCardData?card_ids=";
	public static String cardUrlPrefix = "http://api.app.m.so.com/web/search/card?id=";
	public static String cardDetailUrlFormat = "http://api.app.m.so.com/web/search/cardDetail?id=%s&status=%s";
	public static String cardInfoUrlPrefix = "http://api.app.m.so.com/api/search/getCardInfo?cardid=";

	/**
	 * params[0] is the event type placed in the type= slot; params[1] is read only for the
	 * first_install event. Device id and system version are appended after formatting because the
	 * template has no slots for them.
	 */
	public static String buildMonitorUrl(String[] params) {
		String urlFormat = String.format(monitorUrlFormat, params[0], AppSettings.appTag, DeviceUtils.getVersionName(),
				DeviceUtils.getUserId(QihooApplication.getInstance()), DeviceUtils.getPhoneType(),
				NetworkUtil.getNetworkTypeName(QihooApplication.getInstance()),
				QihooApplication.getInstance().getPackageName());
		StringBuilder urlBuilder = new StringBuilder(urlFormat);
		urlBuilder.append("&device_software_version=" + DeviceUtils.getSystemVersion())
				.append("&deviceid=" + DeviceUtils.getDeviceId(QihooApplication.getInstance()));
		// The && short-circuits, so params[1] is parsed only for first_install, and it must then
		// be numeric. {"first_install","120"} appends &preversion=120, while "0" appends nothing.
		if (params[0].equals("first_install") && Integer.parseInt(params[1]) != 0) {
			urlBuilder.append("&preversion=" + params[1]);
		}
		return urlBuilder.toString();
	}
	
	/**
	 * Arguments are passed as src, query because the template places src first, the reverse of
	 * this method's parameter order.
	 */
	public static String getAppInfoUrl(String query, String src) {
		return String.format(appInfoUrlFormat, src, query);
	}
	
	/**
	 * Builds one query string of device and install facts and returns it under two report
	 * endpoints, the same parameters in both elements of the array.
	 */
	public static String[] getUninstallUrls(Context context) {
		String format = "userid=%s&version_name=%s&code_version=%d&app=save&configuration=%d&channel=%s&phone_type=%s&network_type=%s&ram=%s&screen=%s&ut=%s";
		float ram = getTotalMemoryGb();
		String screenSize = getScreenSize(context);
		int configId = UrlCount.getConfigId(context);
		String param = null;
		long installTime = AppSettings.getInstallTime();
		// The install time is recorded lazily in seconds on the first call and then persisted, so
		// later calls report the same value.
		if (installTime == 0) {
			installTime = System.currentTimeMillis() / 1000;
			AppSettings.setInstallTime(installTime);
		}
		// ram is formatted with %s, giving text such as "3.7", or "-1.0" when getTotalMemoryGb
		// could not read memory.
		param = String.format(format, DeviceUtils.getUserId(QihooApplication.getInstance()),DeviceUtils.getVersionName(), DeviceUtils.getVersionCode(),
				configId, AppSettings.appTag,DeviceUtils.getPhoneType(), NetworkUtil.getNetworkTypeName(context),ram, screenSize, installTime);

		String formatUninstall = "http://api.app.m.so.com/mhtml/save_uninstall.html?product=Msearchuninstall&src=soapp&%s";
		String formatUninstallQut = "http://s.360.cn/mso_app/uni.htm?%s";
		return new String[]{String.format(formatUninstall, param), String.format(formatUninstallQut, param)};
	}

	/**
	 * Reads the first line of /proc/meminfo and converts its kB figure to GB with one decimal. The
	 * class-level lock serializes concurrent readers of the file.
	 */
	public static synchronized float getTotalMemoryGb() {
		RandomAccessFile file = null;
		String[] memInfo = null;
		// Returned as -1 when reading fails with an IOException or when a split leaves nothing to
		// parse.
		float strMemory = -1;
		try {
			file = new RandomAccessFile("/proc/meminfo", "r");
			String line = file.readLine();
			// A line such as "MemTotal:     3882344 kB" becomes "MemTotal:     3882344" after this
			// split, and the last space-separated token, "3882344", is the number.
			memInfo = line.split(" kB");
			if (memInfo.length == 0) {
				return strMemory;
			}
			String memSize = memInfo[0];
			String[] datas = memSize.split(" ");
			if (datas.length == 0) {
				return strMemory;
			}
			strMemory = Integer.parseInt(datas[datas.length - 1]);
			// strMemory is a float, so these divisions keep the fraction: 3882344 / 1024 / 1024 is
			// about 3.70.
			strMemory = strMemory / 1024 / 1024;
			// Rounds half-up to one decimal, so 3.70... becomes 3.7.
			strMemory = new BigDecimal(strMemory).setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return strMemory;
	}
	
	/**
	 * Returns the default display's pixel size as "width*height", for example "1080*1920", taken
	 * from the deprecated Display getters.
	 */
	@SuppressWarnings("deprecation")
	public static String getScreenSize(Context context){
		// 通过WindowManager获取 
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
        Display display = windowManager.getDefaultDisplay(); 
        int screenWidth = display.getWidth(); 
        int screenHeight = display.getHeight(); 
        return screenWidth + "*" + screenHeight; 
	}
	
	/**
	 * Picks a landing page when the query is empty and a search page otherwise, for each
	 * SearchType, appending user info and, for map and general search, encrypted location. Any
	 * exception inside falls back to a plain general search URL.
	 */
	public static String buildSearchUrl(String query, SearchType searchType, String src) {
		if(TextUtils.isEmpty(query)) {
			query = "";
		}
		// A missing src becomes "mso_app", so every template gets a value for its src slot.
		if(TextUtils.isEmpty(src)) {
			src = "mso_app";
		}
		
		// 用户基本信息
		String userInfo = UrlCount.getUserInfoParam(QihooApplication.getInstance());
		
		String url = null;
		try {
			// Encoding happens before the switch, and an empty query still encodes to "", so the
			// empty checks below still pick the landing pages.
			query = URLEncoder.encode(query, "utf-8");
			// A null searchType makes this switch throw a NullPointerException, which the catch
			// turns into the fallback URL.
			switch (searchType) {
				// 新闻
				case News:
					if(TextUtils.isEmpty(query)) {
						url = String.format(newsUrlFormat, src);
					} else {
						url = String.format(newsSearchFormat, query, src);
						url = url + userInfo;
					}
					break;
					
				// 地图
				case Map:
					if(TextUtils.isEmpty(query)) {
						url = String.format(mapNearbyFormat, src);
					} else {
						url = String.format(mapUrl + mapQuerySuffixFormat, src, query);
						url = url + userInfo + getLocationParams();
					}
					break;
					
				// 视频
				case Movie:
					if(TextUtils.isEmpty(query)) {
						url = String.format(videoUrlFormat, src);
					} else {
						url = String.format(videoSearchFormat, query, src);
						url = url + userInfo;
					}
					break;
					
					// 图片
				case Image:
					if(TextUtils.isEmpty(query)) {
						url = String.format(imageUrlFormat, src);
					} else {
						url = String.format(imageSearchBase + imageQueryFormat, src, query);
						url = url + userInfo;
					}
					break;
					
				// 问答
				case Ask:
					if(TextUtils.isEmpty(query)) {
						url = String.format(askUrlFormat, src);
					} else {
						url = String.format(askSearchPrefix + askQueryFormat, src, query);
						url = url + userInfo;
					}
					break;
					
				// 软件
				case Game:
					if(TextUtils.isEmpty(query)) {
						url = String.format(gameUrlFormat, src);
					} else {
						url = String.format(appApiSearchFormat, query, src);
						url = url + userInfo;
					}
					break;

				case App:
					if(TextUtils.isEmpty(query)) {
						url = String.format(appUrlFormat, src);
					} else {
						url = String.format(appApiSearchFormat, query, src);
						url = url + userInfo;
					}
					break;
					
				// 壁纸
				case Wallpaper:
					if(TextUtils.isEmpty(query)) {
						url = String.format(wallpaperUrlFormat, src);
					} else {
						url = String.format(wallpaperApiSearchFormat, query, src);
						url = url + userInfo;
					}
					break;
					
				// 音乐
				case Music:
					if(TextUtils.isEmpty(query)) {
						url = String.format(musicUrlFormat, src);
					} else {
						url = String.format(musicSearchFormat, query, src);
						url = url + userInfo;
					}
					break;
					
				// 主题
				case Theme:
					if(TextUtils.isEmpty(query)) {
						url = String.format(themeUrlFormat, src);
					} else {
						url = String.format(themeApiSearchFormat, query, src);
						url = url + userInfo;
					}
					break;
					
				//车票
				case Tickets:
					// With an empty query the ticket page is used; with a query the missing break
					// lets control fall into default, so tickets search runs as a general web
					// search.
					if(TextUtils.isEmpty(query)) {
						url = String.format(ticketsUrlFormat, src);
						break;
					}
				default:
					if(TextUtils.isEmpty(query)) {
						url = String.format(so360Url, src);
					} else {
						if(AppConstants.LOCATION_INFO != null){
							url = String.format(homeUrl + searchPathFormat, query, src);
						} else {
							url = String.format(homeUrl + searchPathFormat, query, src);
						}
						// Performance parameters from SearchPerfTracker are appended only on this
						// general search path and on the fallback path.
						url += SearchPerfTracker.getInstance().takePerfParams();
						url = url + userInfo + getLocationParams();
					}
			}
		} catch (Exception e) {
			Logger.logException(e);
			// Because encoding runs first, the query here is already encoded unless the encode
			// call itself was what threw.
			url = "http://m.so.com/s?q=" + query + "&src=" + src + SearchPerfTracker.getInstance().takePerfParams() + userInfo;
		}
		
		return url;
	}
	
	/**
	 * Returns true only for a non-empty url that starts with one of searchHosts; null and "" both
	 * give false.
	 */
	public static boolean isSearchHost(String url) {
		boolean result = false;
		if(!TextUtils.isEmpty(url)){
			for(int i = 0; i < searchHosts.length; i++) {
				if(url.startsWith(searchHosts[i])) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Exact, case-insensitive comparison with the three home forms, so a home URL with extra query
	 * parameters is not treated as home.
	 */
	public static boolean isHomeUrl(String url) {
		return url != null && (url.equalsIgnoreCase(homeUrl) || url.equalsIgnoreCase(homeUrlSlash) || url.equalsIgnoreCase(homeUrlQuery));
	}
	
	public static boolean isQihooTestUrl(String url) {
		if(TextUtils.isEmpty(url)) {
			return false;
		}
		
		return url.startsWith("qihoo_test://");
	}
	
	/**
	 * Builds "n=<network>" plus "&x=<longitude>&y=<latitude>" when a fix exists, encrypts it and
	 * returns "&poi_len=<n>&poi=<base64>". On any failure it returns "" so callers can append the
	 * result unconditionally.
	 */
	public static String getLocationParams() {
		String params = String.format("n=%s", NetworkUtil.getNetworkTypeName(QihooApplication.getInstance()));
		AMapLocation locInfo = AppConstants.LOCATION_INFO;
		if (locInfo != null) {
			// %f prints six decimals, for example "&x=120.500000&y=30.250000".
			params += String.format("&x=%f&y=%f", locInfo.getLongitude(),
					locInfo.getLatitude());
		}

		String result = "";
		try {
			// getBytes uses the platform default charset; poi_len below reports the length of
			// these bytes.
			byte[] data = params.getBytes();

			String AddKey = "YOUR_AES_KEY_16B";// 加密用到的key 由16位(汉字也算1位)
			SecretKeySpec key = new SecretKeySpec(AddKey.getBytes(), "AES");
			String AddIV = "3dc84e75d3f795a6";// 加密时使用的向量 由16位(汉字也算1位)
			IvParameterSpec iv = new IvParameterSpec(AddIV.getBytes());
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

			String polyline = null;
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			// PKCS5 padding rounds up to whole 16-byte blocks, so a 20-byte plaintext gives 32
			// bytes of ciphertext while poi_len still says 20.
			byte[] cipherText = cipher.doFinal(data, 0, data.length);
			StringBuffer sb = new StringBuffer();
			sb.append("&poi_len=");
			sb.append(data.length);
			sb.append("&poi=");
			// Base64.DEFAULT is 0, so the flags amount to URL_SAFE ('-' and '_' instead of '+' and
			// '/'). The encoder ends its output with a newline, which the trim below removes.
			polyline = android.util.Base64.encodeToString(cipherText,
					android.util.Base64.URL_SAFE | android.util.Base64.DEFAULT);
			if(null != polyline){
				sb.append(polyline.trim());
			}
	
			result = sb.toString();
		} catch (Exception e) {
			Logger.logException(e);
		}

		return result;
	}

	/**
	 * Same encryption as getLocationParams, but the location comes from the argument and the
	 * result is a map with poi_len and poi keys. It returns null instead of "" when encryption
	 * fails.
	 */
	public static Map<String, String> getEncryptedLocationParams(AMapLocation str) {
		String params = String.format("n=%s", NetworkUtil.getNetworkTypeName(QihooApplication.getInstance()));
		if (str != null) {
			params += String.format("&x=%f&y=%f", str.getLongitude(),
					str.getLatitude());
		}

		try {
			byte[] bytes_params = params.getBytes();

			String AddKey = "YOUR_AES_KEY_16B";// 加密用到的key 由16位(汉字也算1位)
			SecretKeySpec key = new SecretKeySpec(AddKey.getBytes(), "AES");
			String AddIV = "3dc84e75d3f795a6";// 加密时使用的向量 由16位(汉字也算1位)
			IvParameterSpec iv = new IvParameterSpec(AddIV.getBytes());
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			byte[] cipherText = cipher.doFinal(bytes_params, 0, bytes_params.length);
			String params_enc = android.util.Base64.encodeToString(cipherText, android.util.Base64.URL_SAFE | android.util.Base64.DEFAULT);
			if(params_enc != null) {
				params_enc = params_enc.trim();
				Map<String, String> params_map = new HashMap<String, String>();
				params_map.put("poi_len", "" + bytes_params.length);
				params_map.put("poi", params_enc);
				return params_map;
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return null;
	}
	
	/**
	 * Encrypts an arbitrary string the same way and returns w_len and w. A null str throws inside
	 * the try, so the method returns null.
	 */
	public static Map<String, String> getEncryptedWParams(String str) {
		try {
			byte[] bytes_params = str.getBytes();

			String AddKey = "YOUR_AES_KEY_16B";// 加密用到的key 由16位(汉字也算1位)
			SecretKeySpec key = new SecretKeySpec(AddKey.getBytes(), "AES");
			String AddIV = "3dc84e75d3f795a6";// 加密时使用的向量 由16位(汉字也算1位)
			IvParameterSpec iv = new IvParameterSpec(AddIV.getBytes());
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			byte[] cipherText = cipher.doFinal(bytes_params, 0, bytes_params.length);
			String params_enc = android.util.Base64.encodeToString(cipherText, android.util.Base64.URL_SAFE | android.util.Base64.DEFAULT);
			if(params_enc != null) {
				params_enc = params_enc.trim();
				Map<String, String> params_map = new HashMap<String, String>();
				params_map.put("w_len", "" + bytes_params.length);
				params_map.put("w", params_enc);
				return params_map;
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return null;
	}
	
	/**
	 * Case-insensitive check for about:blank; null and "" give false.
	 */
	public static boolean isBlankUrl(String url) {
		return TextUtils.isEmpty(url) ? false : url.equalsIgnoreCase("about:blank");
	}
	
	/**
	 * Starts with '&', so it must be appended after a URL that already has a query string, as
	 * every card builder below does.
	 */
	public static String getCommonParams() {
		StringBuffer sb = new StringBuffer();
		sb.append("&userid=").append(DeviceUtils.getUserId(QihooApplication.getInstance()))
			.append("&channel=").append(AppSettings.appTag)
			.append("&version=").append(DeviceUtils.getVersionName())
			.append("&from=mso_app").append("&huid=").append(AppSettings.getCardHuidValue());
		return sb.toString();
	}
	
	public static String getCardDataUrl(String cardid) {
		return cardDataUrlPrefix + cardid + getCommonParams();
	}
	
	/**
	 * all_card and page are added only when positive, and updatetimes only when non-empty, so 0,
	 * 0, null yields just the card ids plus the common parameters.
	 */
	public static String getCardListUrl(String cardid, int all_card, int page, String updatetimes) {

		StringBuffer sb = new StringBuffer();
		sb.append(cardDataUrlPrefix).append(cardid);
		if (all_card > 0) {
			sb.append("&allcard=").append(all_card);
		}
		if (page > 0) {
			sb.append("&page=").append(page);
		}
		if (!TextUtils.isEmpty(updatetimes)) {
			sb.append("&updatetimes=").append(updatetimes);
		}
		sb.append(getCommonParams());
		return sb.toString();
	}
	
	public static String getCardInfoUrl(String cardid) {
		return cardInfoUrlPrefix + cardid + getCommonParams();
	}
	
	public static String getCardUrl(String cardid) {
		return cardUrlPrefix + cardid + getCommonParams();
	}
	
	public static String getCardDetailUrl(String id, String status) {
		return String.format(cardDetailUrlFormat, id, status) + getCommonParams();
	}
	
	/**
	 * Prefers the remote list from the app config and falls back to the built-in list only when
	 * the config or its list is null. A remote empty array is used as-is, so then nothing matches.
	 */
	public static boolean isImageWhiteListed(String imageUrl) {
		if (TextUtils.isEmpty(imageUrl)) {
			return false;
		}
		
		boolean result = false;
		
		MsoConfig config = QihooApplication.getInstance().getMsoConfig();
		String[] remoteWhiteList = config != null ? config.getImage_block_white_list() : null;
		remoteWhiteList = remoteWhiteList == null ? imageBlockWhiteList : remoteWhiteList;
		for(String pattern : remoteWhiteList) {
			// String.matches must match the whole URL, which is why the patterns end in \S+.
			if(imageUrl.matches(pattern)) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Returns an http or https URL when the text looks like a host name with a known top-level
	 * label, otherwise null. url must be non-null, since trim is called on it directly.
	 */
	public static String normalizeUrl(String url) {
		TimeTracker tracker = TimeTracker.getInstance();
		
		String result = url.trim();
		if(!result.startsWith("https://") && !result.startsWith("http://")) {
			result = "http://" + result;
		}
	
		// Any inner space marks the input as search text rather than an address, so the result is
		// null.
		if(result.contains(" ")) {
			result = null;
		}else {
			try {
				URL urlClass = new URL(result);
				String host = urlClass.getHost();
				if(TextUtils.isEmpty(host)) {
					result = null;
				} else {
					final int len = host.length();
					for(int i = 0; i < len; i++) {
						char ch = host.charAt(i);
						if(i != len - 1) {
							// Every character except the last must be a letter, digit, '-', '_' or
							// '.'.
							if((ch < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z') && (ch < '0' || ch > '9') && ch != '-' && ch != '_' && ch != '.' ) {
								result = null;
								break;
							}
						}else {
							if((ch < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z')) {
								result = null;
								break;
							}
						}
					}
					if(result != null) {
						// At least two labels are needed and none may be empty, so "localhost" and
						// "a..com" both give null.
						String[] hostStrs = host.split("\\.");
						if(hostStrs.length < 2) { // 至少包含DOMAIN + TLD
							result = null;
						}else {
							for(String str : hostStrs) {
								if(TextUtils.isEmpty(str)) {
									result = null;
									break;
								}
							}
							if(result != null) {
								String tld = hostStrs[hostStrs.length - 1];
								DomainTrie domainTrie = QihooApplication.getInstance().getDomainTrie();
								tracker.start();
								// The final label must exist in the domain trie. The timer started
								// above is stopped only when the lookup succeeds.
								boolean contains = domainTrie.search(tld);
								if(!contains) {
									result = null;
								} else {
									tracker.stop();
								}
							}
						}
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * tk is the MD5 of "1" + uid + "=search_app", which lets the request carry a token tied to
	 * this user id.
	 */
	public static String getNovelCardUrl(String from) {
		// 小说信息卡
		String uid = DeviceUtils.getUserId(QihooApplication.getInstance());
		String url = "http://api.app.m.so.com/api/card_data_format/cardNovelSelf?"
				+ "uid=%s&tk=%s&src=novel_app&from=%s&version=%s";
		return String.format(url, uid, 
				DigestUtil.md5("1"+uid+"=search_app"), 
				from, 
				DeviceUtils.getVersionName());
	}
}
