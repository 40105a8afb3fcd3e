/*
 * Message payload carrying a key and a bitmap from putBitmap to the worker thread's disk write.
 */
package com.qihoo.haosou._public.a;

import android.graphics.Bitmap;

import java.io.Serializable;

class BitmapWriteTask implements Serializable
{
    final BitmapMemoryDiskCache owner;
    BitmapWriteTask(BitmapMemoryDiskCache owner)
    {
        this.owner = owner;
    }
    public String key;
    public Bitmap bitmap;
}
