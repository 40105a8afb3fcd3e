/*
 * Builds download paths in an app folder on external storage and picks a file name that does not
 * clash with an existing file. A lazily created shared instance fixes the cache root once, when it
 * is constructed, from whether storage is mounted. getFilePath calls resolveUniqueName, which
 * creates the directory and keeps bumping a "(n)" suffix until no file has that name.
 * getSubDirPath checks the mount state again on each call.
 */
package com.qihoo.freewifi.plugin.download;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CacheFileManager {
	/**
	 * Shared instance; createInstance always replaces it, while getInstance creates one only when
	 * none exists yet.
	 */
	private static CacheFileManager instance = null;
	/**
	 * Null when storage was not mounted at construction; it is not recomputed later.
	 */
	private String cacheRoot;

	public static void createInstance() {
		instance = new CacheFileManager();
	}

	public static synchronized CacheFileManager getInstance() {
		if (instance == null) {
			createInstance();
		}
		return instance;
	}

	public CacheFileManager() {
		if (StorageUtils.isSdCardMounted()) {
			cacheRoot = StorageUtils.externalRoot + StorageUtils.appDir;
		} else {
			cacheRoot = null;
		}
	}

	/**
	 * 解决文件重名问题
	 */
	private String resolveUniqueName(String path, String suggestName,
			long fileSize) {
		// On a clash, the last "(digits)" group is found; if it ends the name or sits right before
		// the last dot, its number is bumped, e.g. "a(1).apk" gives pos 1, tail 4, num 2 and
		// "a(2).apk". Otherwise "(1)" goes before the last dot ("a.apk" becomes "a(1).apk") or at
		// the end when there is no dot. The new name is then checked again by recursion.
		File pathFile = new File(path);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}

		File file = new File(path, suggestName);
		if (file.exists()) {
			//文件存在
			String newName;
			String validateRegex = "\\(\\d+\\)";
			Pattern p = Pattern.compile(validateRegex);
			Matcher m = p.matcher(suggestName);
			// The -3 sentinels can match neither the name length nor a lastIndexOf result (at
			// least -1), so a name with no "(n)" takes the else branch.
			int pos = -3;
			int tail = -3;
			int num = 0;
			// Only the last match survives the loop, so "a(1)(2).apk" is handled by its "(2)".
			while (m.find()) {
				num = Integer.valueOf(m.group()
						.replace("(", "").replace(")", ""));
				pos = m.start();
				tail = m.end();
			}
			if (tail == suggestName.length() || tail == suggestName.lastIndexOf(".")) {
				num += 1;
				newName = suggestName.substring(0, pos)
						+ suggestName.substring(pos, suggestName.length())
								.replaceFirst(num - 1 + "", num + "");
			} else {
				int dotPos = suggestName.lastIndexOf(".");
				if (dotPos < 0) {
					newName = suggestName + "(1)";
				} else {
					newName = suggestName.substring(0, dotPos) + "(1)"
							+ suggestName.substring(dotPos, suggestName.length());
				}
			}
			newName = resolveUniqueName(path, newName, fileSize);

			return newName;
		}
		return suggestName;
	}

	/**
	 * Resolves a free name in the default-tag folder, then joins cacheRoot, the tag and that name
	 * into the returned path.
	 */
	public String getFilePath(DownloadInfo info) {
		String path = cacheRoot +"/" +  DownloadInfo.defaultTag;
		String finalName = resolveUniqueName(path, info.getFileName(),
				info.size);
		return cacheRoot +  DownloadInfo.defaultTag + "/" + finalName;
	}

	public String getSubDirPath(String subDirName) {
		if (!StorageUtils.isSdCardMounted()) {
			return "";
		}
		return cacheRoot + "/"
				+  DownloadInfo.defaultTag + "/" + subDirName;
	}
}
