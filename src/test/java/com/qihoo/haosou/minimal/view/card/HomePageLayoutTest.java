package com.qihoo.haosou.minimal.view.card;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.qihoo.haosou._public.event.LocationEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.core.view.CardHost;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.bean.CardTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home card list hands the page's pause and resume on to its cards. */
@RunWith(RobolectricTestRunner.class)
public class HomePageLayoutTest {

    /** An around card with the location row and a menu. */
    private static final String AROUND = "{\"title\":\"周边\",\"tag_data\":{\"title\":4,\"url\":1},"
            + "\"items_data\":[{\"title\":\"美食\",\"img\":\"\",\"url\":\"http://m.map.haosou.com/?q=food\"}],"
            + "\"menu_data\":[{\"title\":\"地图\",\"url\":\"http://m.map.haosou.com/?ie=utf-8\"}]}";

    private static void postLocation(String address) {
        AMapLocation location = new AMapLocation("test");
        location.setAddress(address);
        QEventBus.getEventBus().post(new LocationEvent(location));
    }

    @Test
    public void pausedCardsIgnoreLocationsAndResumedCardsShowThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomePageLayout layout = new HomePageLayout(activity);
        // The home page's list ends with one fixed view after the cards.
        layout.addView(new View(activity));
        activity.setContentView(layout);
        List<CardHost> beans = new ArrayList<CardHost>();
        beans.add(new CardTypeBean("12", "12", AROUND));
        layout.setBeanList(beans);
        // A second list rebuilds the card views with the same providers.
        layout.setBeanList(beans);
        TextView location = (TextView) layout.findViewById(R.id.card_navi_location_text);

        layout.dispatchPause();
        postLocation("广州");
        assertEquals(activity.getString(R.string.location_getting), location.getText().toString());

        layout.dispatchResume();
        postLocation("北京");
        assertEquals("北京", location.getText().toString());
    }
}
