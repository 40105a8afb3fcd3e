/*
 * Holds the app-wide switch for blocking images, seeded from AppSettings when the singleton is
 * first built. setImageBlock acts only on a real change: it saves the setting, posts a sticky
 * ImageBlockModeEvent so current and later subscribers see the mode, shows a toast naming the new
 * mode, and records two usage counts.
 */
package com.qihoo.haosou.minimal.receivers;

import android.content.res.Resources;
import android.widget.Toast;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.events.ImageBlockModeEvent;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.settings.AppSettings;

public class ImageBlockManager {
    /**
     * volatile together with the second null check inside the lock in getInstance keeps concurrent
     * first calls from building two instances.
     */
    private static volatile ImageBlockManager instance;
    private boolean imageBlock = false;

    private ImageBlockManager() {
        this.imageBlock = AppSettings.isImageBlockMode();
    }

    public static ImageBlockManager getInstance() {
        if (instance == null) {
            synchronized (ImageBlockManager.class) {
                if (instance == null) {
                    instance = new ImageBlockManager();
                }
            }
        }
        return instance;
    }

    public void setImageBlock(boolean enabled) {
        // Calling with the current value does nothing, so there is no repeated toast, event or
        // count.
        if (enabled != this.imageBlock) {
            this.imageBlock = enabled;
            AppSettings.setImageBlockMode(enabled);
            QEventBus.getEventBus().postSticky(new ImageBlockModeEvent(this.imageBlock));
            Resources resources = QihooApplication.getInstance().getResources();
            // The literal 1 is Toast.LENGTH_LONG.
            Toast.makeText(QihooApplication.getInstance(), enabled ? resources.getString(R.string.change_img_block_on_mode) : resources.getString(R.string.change_img_block_off_mode), 1).show();
            UrlCount.functionCount(FunctionCount.ImageBlock);
            // The toggle itself is counted first, then a second count records the state it was
            // switched to.
            UrlCount.functionCount(FunctionCount.ImageBlockStat, this.imageBlock);
        }
    }

    public boolean isImageBlock() {
        return this.imageBlock;
    }
}
