/*
 * Runs with native graphics so that views draw real pixels. The test starts the stub server,
 * launches SplashActivity from a launcher intent, and follows each next started activity through
 * next, clicking the guide's start button on the way. After letting the main looper run for about
 * two seconds, it draws the home window's decor view into a bitmap, writes it as a PNG and prints
 * the visible texts gathered by collectTexts.
 */
package com.qihoo.haosou.minimal;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo.haosou.minimal.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stub.StubServer;

/**
 * The start command (README): runs the app from its launcher intent through QihooApplication,
 * the first-run guide and its start button, to the home screen; saves what the screen shows to
 * target/screens/home.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // setup takes the splash through create, start and resume, during which it starts the next
        // activity.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Activity guide = next(splash);
        guide.findViewById(R.id.guide_start_btn).performClick();
        Activity home = next(guide);
        // Twenty rounds of a 100 ms sleep followed by idle give background work time to post
        // results and the main looper time to run them.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; ARGB_8888 keeps full colour for the
        // PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/home.png");
        out.getParentFile().mkdirs();
        // try-with-resources closes the stream even if compress fails. The quality of 100 is
        // ignored for lossless PNG.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("On screen (" + home.getClass().getSimpleName() + "): " + texts);
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static Activity next(Activity from) {
        // Takes the next intent the activity started; null means the flow stopped, and the failure
        // names that activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class that cannot be found becomes a test failure.
            throw new AssertionError(e);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so only shown
        // text is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out, and each text is wrapped in brackets.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        // Depth-first, in child order, so the texts follow the layout's order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
