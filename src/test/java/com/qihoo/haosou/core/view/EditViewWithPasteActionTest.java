/*
 * Checks the order of steps in EditViewWithPasteAction's paste handling. A PasteActionListener
 * records the box's text when it is notified, a clip is placed on the clipboard, and the paste
 * menu item is triggered directly. The recorded text must still be the old value, while the final
 * text includes the pasted word.
 */
package com.qihoo.haosou.core.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The search box tells its paste hook about a paste before the text changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditViewWithPasteActionTest {

    @Test
    public void pasteHookRunsBeforeThePastedTextArrives() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final EditViewWithPasteAction edit = new EditViewWithPasteAction(activity);
        activity.setContentView(edit);
        edit.setText("weather ");
        // Puts the cursor at the end, so the paste lands after "weather ".
        edit.setSelection(edit.length());
        final List<String> seen = new ArrayList<String>();
        edit.setPasteAction(new PasteActionListener() {
            @Override
            public void onPaste() {
                // Reads the text at the moment the hook runs, which shows whether the paste has
                // already happened.
                seen.add(edit.getText().toString());
            }
        });
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("q", "beijing"));

        // Calls the paste context-menu action directly, the way the system menu would.
        edit.onTextContextMenuItem(android.R.id.paste);

        assertEquals("[weather ]", seen.toString());
        // The clip was inserted at the cursor: "weather " + "beijing".
        assertEquals("weather beijing", edit.getText().toString());
        // Other menu items do not call the hook.
        edit.onTextContextMenuItem(android.R.id.selectAll);
        assertEquals(1, seen.size());
    }
}
