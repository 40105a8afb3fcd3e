/*
 * Callback that receives a progress value as an int.
 */
package com.qihoo.haosou.minimal.callbacks;

public interface ProgressListener {
    void onProgress(int progress);
}
