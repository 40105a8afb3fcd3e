/*
 * Builds a CardTitleView in a Robolectric activity and checks its wiring. Title text and clicks on
 * the title view go to the title listener, while a refresh click sets a rotation on the refresh
 * image and reaches the refresh listener. Applying the nightTheme styleable array leaves the title
 * in the night text colour. Clicks are logged as strings in one shared list so their order can be
 * asserted.
 */
package com.qihoo.haosou.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.res.TypedArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.qihoo.haosou.minimal.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The card title bar hands title and refresh clicks to its owner, and themes its title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardTitleViewTest {

    private final List<String> calls = new ArrayList<String>();

    private View.OnClickListener recorder(final String name) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the listener's name and the view it received. The "null" in the
                // assertions shows the card passes null rather than the clicked view.
                calls.add(name + ":" + v);
            }
        };
    }

    @Test
    public void titleAndRefreshClicksReachTheOwner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CardTitleView title = new CardTitleView(activity);
        // The title view is attached to the activity's window before any clicks are made.
        activity.setContentView(title);
        title.setOnTitleClickListener(recorder("title"));
        title.setOnRefreshListener(recorder("refresh"));
        title.setTitleText("News");

        TextView titleText = (TextView) title.findViewById(R.id.card_index_title);
        assertEquals("News", titleText.getText().toString());
        titleText.performClick();
        assertEquals("[title:null]", calls.toString());

        // No animation is set before the first refresh click.
        assertNull(title.getmRefreshImageView().getAnimation());
        title.getmRefreshImageView().performClick();
        // The refresh click has set a RotateAnimation of 600 ms on the image, as well as calling
        // the refresh listener.
        Animation spin = title.getmRefreshImageView().getAnimation();
        assertTrue(spin instanceof RotateAnimation);
        assertEquals(600L, spin.getDuration());
        assertEquals("[title:null, refresh:null]", calls.toString());
    }

    @Test
    public void themeWithoutCardTextColourFallsBackToTheNightTextColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CardTitleView title = new CardTitleView(activity);
        TypedArray array = activity.obtainStyledAttributes(R.styleable.nightTheme);
        // Passes 0 as the first argument, with an array that has no card text colour entry, so the
        // fallback path is taken.
        title.applyTheme(0, array);
        // The array is recycled only after applyTheme has read from it.
        array.recycle();
        TextView titleText = (TextView) title.findViewById(R.id.card_index_title);
        // Compares against the resolved night colour resource, not a literal value.
        assertEquals(activity.getResources().getColor(R.color.text1_night), titleText.getCurrentTextColor());
    }
}
