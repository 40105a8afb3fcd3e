/*
 * Builds a HomePageLayout by hand in a plain activity, fills it with one around card of type 12,
 * and checks two of its jobs. The list passes pause and resume on to the card: a location posted
 * while paused leaves the location row on its placeholder, and one posted after resume shows its
 * address. And updateCards with fresh server data for that card rebuilds the menu with exactly the
 * new entries. Locations travel on the default QEventBus, where the resumed card picks them up.
 */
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
import com.qihoo.haosou.minimal.json.CardDataJson;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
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

    /**
     * Wraps an AMapLocation carrying only an address in a LocationEvent and posts it on the
     * default bus.
     */
    private static void postLocation(String address) {
        AMapLocation location = new AMapLocation("test");
        location.setAddress(address);
        QEventBus.getEventBus().post(new LocationEvent(location));
    }

    /** Shows the around card in the home page's list, which ends with one fixed view after the cards. */
    private static HomePageLayout showAround(Activity activity) {
        // The extra plain view stands for the fixed view after the cards, so setBeanList sees the
        // same child layout as on the home page.
        HomePageLayout layout = new HomePageLayout(activity);
        layout.addView(new View(activity));
        activity.setContentView(layout);
        List<CardHost> beans = new ArrayList<CardHost>();
        // Id 12, type 12 and the around JSON as the card's data.
        beans.add(new CardTypeBean("12", "12", AROUND));
        layout.setBeanList(beans);
        return layout;
    }

    @Test
    public void pausedCardsIgnoreLocationsAndResumedCardsShowThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomePageLayout layout = showAround(activity);
        // A second list rebuilds the card views with the same providers.
        layout.setBeanList(layout.getBeanList());
        // Looked up after the rebuild, so the test watches the card views now in the layout rather
        // than the first set.
        TextView location = (TextView) layout.findViewById(R.id.card_navi_location_text);

        layout.dispatchPause();
        postLocation("广州");
        // While paused, the text stays on the placeholder string resource, showing the event was
        // ignored.
        assertEquals(activity.getString(R.string.location_getting), location.getText().toString());

        layout.dispatchResume();
        postLocation("北京");
        // After resume, the next location's address replaces the placeholder.
        assertEquals("北京", location.getText().toString());
    }

    @Test
    public void aServerUpdateWithAnotherMenuCountShowsOnlyTheNewMenu() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The menu's colours come from the app's theme.
        activity.setTheme(R.style.Theme_Daylight);
        HomePageLayout layout = showAround(activity);

        // The update keeps the around JSON but swaps its one menu entry for two, with the same id
        // and type and marked online.
        CardDataJson update = new CardDataJson();
        update.setCardId("12");
        update.setType("12");
        update.setOnline(1);
        // Gson turns the edited JSON into a generic Object tree, the form setData takes here.
        update.setData(new Gson().fromJson(new JSONObject(AROUND).put("menu_data", new JSONArray()
                .put(new JSONObject().put("title", "公交").put("url", "http://m.map.haosou.com/?bus"))
                .put(new JSONObject().put("title", "驾车").put("url", "http://m.map.haosou.com/?car")))
                .toString(), Object.class));
        layout.updateCards(new ArrayList<CardDataJson>(Arrays.asList(update)), "12");

        // Two entries and the divider between them; the old entry is gone.
        CardModeMenuLayout menu = (CardModeMenuLayout) layout.findViewById(R.id.card_navi_menu);
        assertEquals(3, menu.getChildCount());
        assertEquals("公交", ((TextView) menu.getChildAt(0)).getText().toString());
        assertEquals("驾车", ((TextView) menu.getChildAt(2)).getText().toString());
    }
}
