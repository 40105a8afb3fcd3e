package com.qihoo.haosou.minimal.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.msearchpublic.util.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * The home page skin. A skin is the asset folder skin/&lt;name&gt;/: its skin.xml holds one
 * &lt;skin&gt; element whose attributes give the drawable-name suffix ("" or "_r0"), the text
 * colour and the URL the header logo opens; its other files are images looked up by name, e.g.
 * index_long_bg.png. loadSkin reads a skin, applySkin makes it the one in use. Without a skin the
 * suffix and URL are empty, the text colour black and no image is found.
 */
public class SkinManager {
    private static SkinManager instance;

    private String loadedName = "";
    private String loadedSuffix = "";
    private String loadedUrl = "";
    private int loadedTextColor = Color.BLACK;

    private String skinName = "";
    private String skinSuffix = "";
    private String url = "";
    private int textColor = Color.BLACK;

    public static synchronized SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }

    /**
     * Reads skin/&lt;name&gt;/skin.xml. A missing or unreadable file leaves a skin with empty
     * suffix and URL.
     */
    public void loadSkin(Context context, String name) {
        loadedName = name == null ? "" : name;
        loadedSuffix = "";
        loadedUrl = "";
        loadedTextColor = Color.BLACK;
        if (TextUtils.isEmpty(loadedName)) {
            return;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open("skin/" + loadedName + "/skin.xml");
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && "skin".equals(parser.getName())) {
                    String suffix = parser.getAttributeValue(null, "suffix");
                    String skinUrl = parser.getAttributeValue(null, "url");
                    String color = parser.getAttributeValue(null, "text_color");
                    loadedSuffix = suffix == null ? "" : suffix;
                    loadedUrl = skinUrl == null ? "" : skinUrl;
                    if (!TextUtils.isEmpty(color)) {
                        loadedTextColor = ColorUtil.parseColor(color, Color.BLACK);
                    }
                    break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Puts the skin read by the last loadSkin in use.
     */
    public void applySkin() {
        skinName = loadedName;
        skinSuffix = loadedSuffix;
        url = loadedUrl;
        textColor = loadedTextColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Appended to drawable names, e.g. card_header_menu + "_r0".
     */
    public String getSkinSuffix() {
        return skinSuffix;
    }

    /**
     * The page the header logo opens; empty when the skin names none.
     */
    public String getUrl() {
        return url;
    }

    /**
     * An image of the skin in use, or null when the skin has no such file.
     */
    public Drawable getDrawable(String file) {
        if (TextUtils.isEmpty(skinName)) {
            return null;
        }
        InputStream in = null;
        try {
            in = QihooApplication.getInstance().getAssets().open("skin/" + skinName + "/" + file);
            return Drawable.createFromStream(in, file);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
