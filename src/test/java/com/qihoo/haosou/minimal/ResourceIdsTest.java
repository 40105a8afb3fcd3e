/*
 * Uses reflection to walk classes of static int resource ids. For each one it asks the built
 * Resources for the id's entry name and type name, and fails on the first field whose name or type
 * does not match. The holders are the app's DrawableIds, the plugin's resource classes, and the
 * nested classes of two library R classes.
 */
package com.qihoo.haosou.minimal;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The numeric ids that the code names resolve, in the built resource table, to resources of those names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    /**
     * Returns how many fields were checked, so a caller can also assert the count. Fields that are
     * not static ints are skipped.
     */
    private int check(Class<?> holder, String type) throws IllegalAccessException {
        int n = 0;
        for (Field f : holder.getDeclaredFields()) {
            if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            int id = f.getInt(null);
            String where = holder.getName() + "." + f.getName();
            // The holder and field name form the failure message, which points at the field that
            // does not match.
            assertEquals(where, f.getName(), res.getResourceEntryName(id));
            assertEquals(where, type, res.getResourceTypeName(id));
            n++;
        }
        return n;
    }

    @Test
    public void fixedIdsResolveToTheirNames() throws Exception {
        // Only DrawableIds has an expected count, 528; the other holders are checked without one.
        assertEquals(528, check(DrawableIds.class, "drawable"));
        check(com.qihoo.freewifi.plugin.DrawableRes.class, "drawable");
        check(com.qihoo.freewifi.plugin.LayoutRes.class, "layout");
        check(com.qihoo.freewifi.plugin.StringRes.class, "string");
        check(com.qihoo.freewifi.plugin.AnimRes.class, "anim");
        check(com.qihoo.freewifi.plugin.IdRes.class, "id");
        check(com.qihoo.freewifi.plugin.DimenRes.class, "dimen");
        check(com.qihoo.freewifi.plugin.StyleRes.class, "style");
        for (Class<?> c : com.qihoo360.saoma.R.class.getDeclaredClasses()) {
            // styleable is skipped because it holds int arrays and attribute indexes, whose static
            // ints are not resource ids.
            if (!c.getSimpleName().equals("styleable")) {
                check(c, c.getSimpleName());
            }
        }
        for (Class<?> c : com.qihoo360.mobilesafe.barcode.common.R.class.getDeclaredClasses()) {
            // For every nested class here, the class name itself is the expected resource type.
            check(c, c.getSimpleName());
        }
        // The plugin's app_name id must resolve to this exact string.
        assertEquals("好搜极简版", res.getString(com.qihoo.freewifi.plugin.StringRes.app_name));
    }
}
