package com.qihoo360.mobilesafe.barcode.ui.common.other;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.qihoo.haosou.core.util.DensityUtils;

/**
 * Small helpers of the common widgets: dp to px, and reading a raw attribute of a layout tag.
 */
public class CommonUIUtils {

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    /**
     * The raw value of the first attribute called attrName, whatever its namespace, e.g.
     * "true" for android:checked="true"; null when attrs is null or has no such attribute.
     */
    public static String getValueFromAttrs(Context context, AttributeSet attrs, String attrName) {
        if (attrs == null || TextUtils.isEmpty(attrName)) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrName.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * The "text" attribute of the tag, with a string resource reference (@string/...) resolved to
     * its text; null when there is none.
     */
    public static String getTextFromAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("text".equals(attrs.getAttributeName(i))) {
                int resId = attrs.getAttributeResourceValue(i, 0);
                if (resId != 0) {
                    return context.getString(resId);
                }
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }
}
