package com.qihoo.haosou.minimal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.data.SearchParams;
import com.qihoo.haosou.minimal.data.SearchRequest;
import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.OpenTarget;
import com.qihoo.haosou.minimal.view.searchview.SearchType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Submitting from the search panel: a word searches, an address opens, nothing does nothing. */
@RunWith(RobolectricTestRunner.class)
public class SearchFloatFragmentTest {

    @Test
    public void submitSearchesWordsAndOpensAddresses() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.setTheme(R.style.Theme_Daylight);
        // Posted as a sticky event before the fragment is added, so it is already on the bus when
        // the fragment is created.
        QEventBus.getEventBus().postSticky(new SearchViewParams("", SearchType.News, OpenMode.newTab, OpenTarget.home));
        SearchFloatFragment fragment = new SearchFloatFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        // Adding the fragment may have left these sticky events behind; clearing them is what
        // gives the null check below its meaning.
        QEventBus.getEventBus().removeStickyEvent(SearchParams.class);
        QEventBus.getEventBus().removeStickyEvent(SearchRequest.class);

        fragment.setKeyValue("   ", "msearch_test");
        assertNull(QEventBus.getEventBus().getStickyEvent(SearchParams.class));

        fragment.setKeyValue("flower", "msearch_test");
        SearchParams params = QEventBus.getEventBus().getStickyEvent(SearchParams.class);
        assertEquals("flower", params.query);
        // The type is carried as the enum's ordinal, not as the enum value.
        assertEquals(SearchType.News.ordinal(), params.type);
        assertEquals(OpenMode.newTab, params.openMode);

        fragment.setKeyValue("m.haosou.com", "msearch_test");
        assertEquals("http://m.haosou.com", QEventBus.getEventBus().getStickyEvent(SearchRequest.class).url);
        // Sticky events stay on the shared bus after the test, so they are removed here together
        // with the activity.
        QEventBus.getEventBus().removeStickyEvent(SearchParams.class);
        QEventBus.getEventBus().removeStickyEvent(SearchRequest.class);
        controller.pause().stop().destroy();
    }
}
