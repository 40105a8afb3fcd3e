/*
 * Forwards every HttpCallback event first to a delegate callback and then to the base class
 * implementation. For isProgress and getRate the delegate is called but its answer is discarded
 * and the base class value is returned. owner keeps the FileDownloader that created the wrapper.
 */
package com.qihoo.haosou.minimal.download;

import com.qihoo.haosou.core.http.HttpCallback;

import java.io.File;

class DownloadCallbackWrapper extends HttpCallback<File> {
    final FileDownloader owner;
    final HttpCallback delegate;
    DownloadCallbackWrapper(FileDownloader owner, HttpCallback delegate){
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public boolean isProgress() {
        // The delegate's result is not used; the base class decides.
        delegate.isProgress();
        return super.isProgress();
    }

    @Override
    public int getRate() {
        // As in isProgress, only the base class rate is returned.
        delegate.getRate();
        return super.getRate();
    }

    @Override
    public void onStart() {
        delegate.onStart();
        super.onStart();
    }

    @Override
    public void onLoading(long count, long current, long transferSpeed) {
        delegate.onLoading(count, current, transferSpeed);
        super.onLoading(count, current, transferSpeed);
    }

    @Override
    public void onSuccess(final File result) {
        delegate.onSuccess(result);
        super.onSuccess(result);
    }

    @Override
    public void onFailure(final Throwable t, final int errorNo, final String strMsg) {
        delegate.onFailure(t, errorNo, strMsg);
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onRename(String saveFilePath) {
        delegate.onRename(saveFilePath);
        super.onRename(saveFilePath);
    }
}
