package com.qihoo.haosou.minimal.data;

import android.content.Intent;

/**
 * Flag defaults to false until a caller sets it.
 */
public class RecordSourceEvent {
    public boolean checked;
    /**
     * The intent whose source is recorded; null until a caller sets it.
     */
    public Intent intent;
}
