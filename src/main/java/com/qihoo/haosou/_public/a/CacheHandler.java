/*
 * Runs disk-cache work on the worker looper for BitmapMemoryDiskCache. Message 1 initializes the
 * disk cache, and message 2 encodes a BitmapWriteTask's bitmap to PNG and stores it under its key.
 * Any other message is ignored.
 */
package com.qihoo.haosou._public.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.Cache;

class CacheHandler extends Handler
{
    final BitmapMemoryDiskCache cache;

    CacheHandler(BitmapMemoryDiskCache cache, Looper looper)
    {
        super(looper);
        this.cache = cache;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1: // initialize the disk cache
                if (cache.diskCache != null)
                {
                    cache.diskCache.initialize();
                }
                break;
            case 2: // write a bitmap to the disk cache
                if (cache.diskCache != null &&
                        msg.obj != null &&
                        msg.obj instanceof BitmapWriteTask)
                {
                    BitmapWriteTask task = (BitmapWriteTask) msg.obj;
                    // The bitmap may have been recycled after it was queued, and compressing a
                    // recycled bitmap throws, so such writes are dropped.
                    if (task.key != null && task.bitmap != null && !task.bitmap.isRecycled())
                    {
                        Cache.Entry entry = new Cache.Entry();
                        entry.data = BitmapMemoryDiskCache.bitmapToPng(task.bitmap);
                        cache.diskCache.put(task.key, entry);
                    }
                }
                break;
            default:
                break;
        }
    }
}
