/*
 * Stand-in for the token service the app reads its page tokens from. That service is not part of
 * this build, so no token is ever returned: both methods give "", which InjectJsType skips, so no
 * token script reaches a page.
 */
package com.qihoo.haosou.jump;

import android.content.Context;

public class TokenProvider {

    /**
     * No token service here: always "" (no token).
     */
    public static String getValidToken() {
        return "";
    }

    /**
     * No token service here: always "" (no novel token), whatever the context.
     */
    public static String getNovelToken(Context context) {
        return "";
    }
}
