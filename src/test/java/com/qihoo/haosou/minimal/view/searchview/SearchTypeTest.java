package com.qihoo.haosou.minimal.view.searchview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.qihoo.haosou.minimal.settings.SearchUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search types as the browser tells them from URLs. */
@RunWith(RobolectricTestRunner.class)
public class SearchTypeTest {

    /** Each channel's own search URL (SearchUrls) is detected as that channel, query included. */
    @Test
    public void searchUrlsOfEachChannelAreDetectedAsThatChannel() {
        for (SearchType type : SearchType.values()) {
            if (!type.isVisible()) {
                continue;
            }
            String url = SearchUrls.buildSearchUrl("a&b c", type, "msearch_test");
            assertEquals(url, type, SearchType.detect(url));
            assertEquals(url, "a&b c", SearchType.extractQuery(url));
        }
        // Other pages keep their address in the search bar.
        assertEquals(SearchType.Others, SearchType.detect("http://example.com/s?q=flower"));
        assertEquals("http://example.com/s?q=flower", SearchType.extractQuery("http://example.com/s?q=flower"));
    }

    /** Unknown or missing input never gives null: Others for URLs, the web page type otherwise. */
    @Test
    public void lookupsNeverGiveNull() {
        assertEquals(SearchType.Others, SearchType.detect(null));
        assertEquals(SearchType.WebPage, SearchType.fromOrdinal(-1));
        assertEquals(SearchType.WebPage, SearchType.fromOrdinal(SearchType.values().length));
        assertEquals(SearchType.WebPage, SearchType.fromName(null));
        assertEquals(SearchType.WebPage, SearchType.fromName("nothing"));
        assertEquals(SearchType.News, SearchType.fromName(SearchType.News.getName()));
        assertEquals(SearchType.Image, SearchType.fromSource("images"));
        assertNotNull(SearchType.fromSource(null));
    }
}
