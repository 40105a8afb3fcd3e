/*
 * Checks that HotWordsManager.loadHotWords, run under Robolectric against the stub server started
 * once for the class, returns the titles of the first page of stubs/server/data/hotwords.json in
 * file order, and that its listener is called once with isDefault false. The expected titles are
 * read from that data file, not written out here, so a change to the file needs no change to the
 * test.
 */
package com.qihoo.haosou.minimal.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qihoo.haosou.minimal.bean.NewsBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

/** The hot-word fetch reaches the stub server through target/hosts and gives the words of its data file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotWordsManagerStubTest {

    @BeforeClass
    public static void startStub() throws Exception {
        StubServer.start();
    }

    @Test
    public void hotWordsComeFromTheStubServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HotWordsManager manager = new HotWordsManager(app);
        final List<Boolean> defaults = new ArrayList<Boolean>();
        // The listener only records each isDefault flag it gets; the asserts below need exactly
        // one call, so any extra callback fails the test.
        manager.listener = (isDefault, results) -> defaults.add(isDefault);

        List<String> titles = new ArrayList<String>();
        for (NewsBean bean : manager.loadHotWords(app, false)) {
            titles.add(bean.titleString);
        }

        JsonObject file = JsonParser.parseString(new String(Files.readAllBytes(
                new File("stubs/server/data/hotwords.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        List<String> firstPage = new ArrayList<String>();
        for (JsonElement word : file.getAsJsonArray("words")) {
            // Only the first page_size entries are kept: with page_size 10 and 25 words, firstPage
            // holds words 0 to 9, and the loop walks the other 15 without adding them.
            if (firstPage.size() < file.get("page_size").getAsInt()) {
                firstPage.add(word.getAsJsonObject().get("title").getAsString());
            }
        }
        assertEquals(firstPage, titles);
        assertEquals(1, defaults.size());
        assertFalse(defaults.get(0));
    }
}
