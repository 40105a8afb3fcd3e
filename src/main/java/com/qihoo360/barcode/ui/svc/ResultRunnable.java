/*
 * Carries a result type and decoded result into the owner's handleBarcodeFound, so a worker thread
 * can deliver it through a Handler post.
 */
package com.qihoo360.barcode.ui.svc;

import com.qihoo360.barcode.libs.BarcodeInfo;

class ResultRunnable implements Runnable {
    
    final BarcodeServiceImplement owner;
    int mType;
    BarcodeInfo mResult;
    
    ResultRunnable(BarcodeServiceImplement owner, int type, BarcodeInfo result) {
        this.owner = owner;
        mType = type;
        mResult = result;
    }
    
    @Override
    public void run() {
        owner.handleBarcodeFound(mType, mResult);
    }

}
