/*
 * Seeds the "ad_pattern" preferences directly and reads them back through AdPattern, so the key
 * names and the yyyymm month format here must match what AdPattern stores.
 */
package utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The month count counts only in its own month; browser start restarts an old one, the total stays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdPatternTest {

    /** AdPattern keeps the first app it was given; each test has an app of its own. */
    @Before
    public void dropInstance() throws Exception {
        Field instance = AdPattern.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The null target works because the field is static; clearing it makes AdPattern.get bind
        // to this test's app.
        instance.set(null, null);
    }

    @Test
    public void monthCountRollsOver() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("ad_pattern", Context.MODE_PRIVATE);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so the +1 gives months 1 to 12 in the same yyyymm form as
        // the stale key 200001 below.
        int thisMonth = now.get(Calendar.YEAR) * 100 + now.get(Calendar.MONTH) + 1;
        // commit writes synchronously, so the values are stored before AdPattern reads them.
        prefs.edit().putInt("filter_month", thisMonth).putInt("filter_month_count", 5)
                .putInt("filter_total_count", 20).commit();
        AdPattern adPattern = AdPattern.get(app);
        adPattern.initAdPatterns();
        assertEquals(5, adPattern.GetThisMonthFilterCount());

        prefs.edit().putInt("filter_month", 200001).putInt("filter_month_count", 7).commit();
        // The stale count 7 is never reported, because the stored month is not the current one.
        assertEquals(0, adPattern.GetThisMonthFilterCount());
        adPattern.initAdPatterns();
        // Read from the preferences rather than the getter, so this proves the stored count itself
        // was reset.
        assertEquals(0, prefs.getInt("filter_month_count", -1));
        assertEquals(20, adPattern.GetTotalCount());
    }
}
