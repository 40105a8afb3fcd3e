package com.qihoo.haosou.minimal.view.card;

import com.qihoo.haosou.minimal.activity.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ZzProbeTest {
    @Test
    public void probe() throws Exception {
        HomeScreen.reset();
        com.qihoo.haosou.msearchpublic.util.Log.setLevel(1);
        ActivityController<BrowserActivity> main = HomeScreen.open();
        for (int i = 0; i < 5; i++) {
            com.qihoo.haosou.msearchpublic.util.Log.setLevel(1);
            HomeScreen.settle(1000);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("card") || item.tag.equals("Navigation")) System.out.println("PROBE " + item.type + " " + item.msg + " " + item.throwable);
        }
        System.out.println("PROBE texts " + HomeScreen.allTexts(main.get().getWindow().getDecorView()));
        HomeScreen.close(main);
    }
}
