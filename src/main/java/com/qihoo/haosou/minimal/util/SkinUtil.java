/*
 * Chooses and applies the app's skin, and offers helpers that style views from the active skin.
 * initSkin reads the saved skin name from multi-process preferences and clears it when the static
 * loaded flag is set. With no name, it takes the one in the bundled default skin XML. The name is
 * then passed to SkinManager to load and apply. The other helpers read the text color and drawable
 * suffix from SkinManager or set view transparency.
 */
package com.qihoo.haosou.minimal.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.msearchpublic.util.Logger;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SkinUtil {
    /**
     * Process-wide flag set from outside; while true, each initSkin discards the saved name and
     * falls back to the default skin.
     */
    private static boolean skinLoaded = false;
    public static void initSkin(Context context) {
        SharedPreferences preferencesSkin = QihooApplication.getInstance().getSharedPreferences("skin_info", Context.MODE_MULTI_PROCESS);
        String skinName = preferencesSkin.getString("name", "");
        // Clearing both the local name and the stored one forces the XML default to be read and
        // saved again.
        if(getSkinLoaded()){
            skinName = "";
            preferencesSkin.edit().putString("name", "").commit();
        }
        if(TextUtils.isEmpty(skinName)){
            InputStream is = null;
            try{
                is = QihooApplication.getInstance().getAssets().open("skin/skin_default.xml");
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = factory.newPullParser();
                parser.setInput(is, null);
                int eventType = parser.getEventType();
                // Scans only up to the first default tag; forcing the event type to END_DOCUMENT
                // ends the loop without reading the rest of the file.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String name = null;
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            name = parser.getName();
                            if("default".equals(name)){
                                // The attribute is read with no namespace; if it is missing,
                                // skinName becomes null and that null is saved and passed on.
                                skinName = parser.getAttributeValue(null, "name");
                                preferencesSkin.edit().putString("name", skinName).commit();
                                Logger.logInfoWithTag("skin", "default skin:"+skinName);
                                eventType = XmlPullParser.END_DOCUMENT;
                            }
                            break;
                    }
                    // next() is skipped after a match so the parser does not advance past the
                    // forced end.
                    if(eventType != XmlPullParser.END_DOCUMENT){
                        eventType = parser.next();
                    }
                }
            }catch (Exception e){
                // A missing or malformed asset is logged, and skinName stays empty.
                Logger.logException(e);
            }finally{
                if(is != null){
                    try{
                        is.close();
                    }catch (Exception e){
                        Logger.logException(e);
                    }
                }
            }
        }
        // Runs even when no name was found.
        SkinManager.getInstance().loadSkin(context, skinName);
        SkinManager.getInstance().applySkin();
    }
    public static void applySkinTextColor(TextView tv){
        tv.setTextColor(SkinManager.getInstance().getTextColor());
    }
    public static void setSkinImage(Context context, ImageView imageView, String imageName){
        if(imageView != null){
            // The drawable name is the base name plus the skin suffix, looked up in the fixed app
            // package; an id of zero means no such drawable, and the view is left unchanged.
            int resource = context.getResources().getIdentifier(imageName+SkinManager.getInstance().getSkinSuffix(), "drawable", "com.qihoo.haosou.minimal");
            if(resource != 0){
                imageView.setImageResource(resource);
            }
        }
    }
    @SuppressLint("NewApi")
    public static void setViewAlpha(View view, float alpha){
        // On API 11 and below the alpha is simulated with a zero-length animation that keeps its
        // end state; newer levels set the view property directly.
        if (Build.VERSION.SDK_INT <= 11){
            AlphaAnimation aa = new AlphaAnimation(alpha,alpha);
            aa.setDuration(0);
            aa.setFillAfter(true);
            view.startAnimation(aa);
        } else {
            view.setAlpha(alpha);
        }
    }
    public static void setSkinLoaded(boolean skinLoaded) {
        SkinUtil.skinLoaded = skinLoaded;
    }

    public static boolean getSkinLoaded() {
        return skinLoaded;
    }
}
