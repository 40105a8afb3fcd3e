/*
 * Two-level image cache for Volley's ImageLoader: an in-memory LRU sized in kilobytes, optionally
 * backed by a DiskBasedCache. Reads try memory first, then decode disk bytes on the calling
 * thread. Writes go to memory at once. If the key has no disk file yet, a CacheHandler on a worker
 * thread also stores the bitmap as PNG.
 */
package com.qihoo.haosou._public.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.StatFs;
import android.support.v4.util.LruCache;

import com.android.volley.Cache.Entry;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader.ImageCache;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class BitmapMemoryDiskCache extends LruCache<String, Bitmap> implements ImageCache
{
    @Override
    protected int sizeOf(String key, Bitmap value)
    {
        return computeSize(key, value);
    }

    public BitmapMemoryDiskCache(int maxSize)
    {
        super(maxSize);
    }

    public BitmapMemoryDiskCache()
    {
        this(defaultCacheSize());
    }

    public BitmapMemoryDiskCache(File cacheDir)
    {
        this(defaultCacheSize());
        if (!cacheDir.exists())
        {
            cacheDir.mkdirs();
        }
        diskCache = new DiskBasedCache(cacheDir);
        workerThread = new HandlerThread("disk_cache_thread");
        workerThread.setPriority(Thread.MAX_PRIORITY);
        workerThread.start();
        // The worker handles messages in send order, so the initialize request sent next runs
        // before any queued write.
        handler = new CacheHandler(this, workerThread.getLooper());
        // message 1: initialize the disk cache on the worker thread
        handler.sendEmptyMessage(1);
    }

    /**
     * These three stay null unless the directory constructor ran, in which case getBitmap and
     * putBitmap use memory only.
     */
    HandlerThread workerThread = null;
    Handler handler = null;
    DiskBasedCache diskCache = null;

    public static long availableStorageMb()
    {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Casting to long before multiplying avoids int overflow. For example, 4096-byte blocks
        // times 1,000,000 free blocks gives 4,096,000,000 bytes, which is about 3906 MB.
        long bytesAvailable = stat.getBlockSize() * (long) stat.getAvailableBlocks();
        return bytesAvailable / 1024 / 1024;
    }

    protected int computeSize(String key, Bitmap value)
    {
        // Units are kilobytes to match defaultCacheSize. A 100x100 ARGB_8888 bitmap counts as
        // 400*100/1024 = 39, and one under 1024 bytes counts as 0.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String key)
    {
        Bitmap ret = get(key);
        if (ret == null)
        {
            if (diskCache != null)
            {
                Entry entry = diskCache.get(key);
                if (entry != null && entry.data != null)
                {
                    // The decoded bitmap is returned without being put back into the memory cache.
                    ret = BitmapFactory.decodeByteArray(entry.data, 0, entry.data.length);
                }
            }
        }
        return ret;
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap)
    {
        put(key, bitmap);
        if (handler != null && diskCache != null && bitmap != null)
        {
            File file = diskCache.getFileForKey(key);
            if (!file.exists())
            {
                BitmapWriteTask task = new BitmapWriteTask(this);
                task.key = key;
                task.bitmap = bitmap;
                Message msg = Message.obtain();
                // message 2: write the bitmap to the disk cache
                msg.what = 2;
                msg.obj = task;
                handler.sendMessage(msg);
            }
        }
    }

    public static byte[] bitmapToPng(Bitmap bm)
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }

    public static int defaultCacheSize()
    {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // A 64 MB heap limit gives 65536 KB, so the cache holds up to 8192 KB.
        return maxMemory / 8;
    }
}
