/*
 * Builds statistic log keys for an assist module. log accepts a context and a code but has an
 * empty body, so nothing is recorded; getLogType only shows how a key would be formed.
 */
package com.qihoo360.barcode.imports;

import android.content.Context;

public class AssistStatUtils {
	
	private static final int MODULE_ASSIST_CODE = 20;
	private static final String FUNCTION_FORMAT = "%03d"; 
	
	@Deprecated
	public static final int FUNCTION_BARCODE_SHORTCUT_ENTRY = 600;
	
	@Deprecated
	public static final int FUNCTION_BARCODE_APPTOOLS_ENTRY = 601;	
	
	@Deprecated
	public static final int FUNCTION_BARCODE_RESULT_TYPE = 602;
	
	public static void log(Context context, int statCode) {
	}
	
	private static String getLogType(int statCode) {
		// The module code is joined as text to the code padded to three digits: 600 gives "20600",
		// 5 gives "20005", and 1234 gives "201234".
		return MODULE_ASSIST_CODE + String.format(FUNCTION_FORMAT, statCode);
	}
}
