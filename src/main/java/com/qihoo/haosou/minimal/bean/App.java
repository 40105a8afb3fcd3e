/*
 * Serializable record of one app entry's fields, with helpers that show a rating drawable and
 * classify the entry by its type string. The rating drawables are built once into a static array
 * that all instances share.
 */
package com.qihoo.haosou.minimal.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.qihoo.haosou.minimal.view.RatingDrawable;

import java.io.Serializable;

public class App implements Serializable {
    private static final long serialVersionUID = 1L;
    public String apkid;
    public String baike_name;
    public String category;
    public String down_url;
    public String download_times;
    public long id;
    public int is_ad;
    public int is_authority;
    public String logo_url;
    public String name;
    public int os_version;
    public double rating;
    /**
     * Filled on first use with eleven drawables, one for each rating level from 0 to 10.
     */
    public static Drawable[] ratings;
    public String signature_md5;
    public String single_word;
    public float size;
    public String soft_corp_name;
    public String source;
    public String type;
    public String version_code;
    public String version_name;

    public void setRatingImageEx(ImageView imageView, int rating, Context context) {
        // The array is built only on the first call that has a non-null context; until then, a
        // call without a context leaves the image unchanged.
        if ((App.ratings == null) && (context != null)) {
            App.ratings = new Drawable[11];
            int i = 0;
            while(i < 11) {
                App.ratings[i] = new RatingDrawable(context, i);
                i += 1;
            }
        }

        if ((imageView != null) && (App.ratings != null)) {
            // The int parameter, not the double field, picks the drawable. Values above 10 are
            // clamped, so 14 shows level 10; a negative value throws
            // ArrayIndexOutOfBoundsException.
            imageView.setImageDrawable(App.ratings[Math.min(App.ratings.length - 1, rating)]);
        }
    }

    public AppSpecialType getSpeType() {
        // Matching is exact and case-sensitive. Any unrecognised value gives Nomal, and a null
        // type throws NullPointerException.
        if(type.equals("onebox")) {
            return AppSpecialType.OneBox;
        }

        if(type.equals("dianjing")) {
            return AppSpecialType.Dianjing;
        }

        if(type.equals("openinapp")) {
            return AppSpecialType.OpeninApp;
        }

        return AppSpecialType.Nomal;
    }
}
