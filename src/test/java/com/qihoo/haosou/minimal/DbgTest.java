package com.qihoo.haosou.minimal;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    @Test
    public void dbg() {
        QihooApplication app = (QihooApplication) RuntimeEnvironment.getApplication();
        System.out.println("DBG main=" + app.isMainProcess() + " name=" + app.getCurrentProcessName(app)+" pkg="+app.getPackageName());
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) System.out.println("DBG recv " + w.broadcastReceiver);
    }
}
