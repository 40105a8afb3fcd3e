/*
 * Opens a URL by appending it as is, without encoding, to an mso_minimal scheme URI and starting a
 * VIEW Intent for it.
 */
package com.qihoo360.plugins.barcode.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UrlVisitor {

    public static void goTo(Activity context,String url){

        String uriStr = "mso_minimal://loadurl?url=" + url;
        Uri uri = Uri.parse(uriStr);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return;
    }

}
