/*
 * Click handler that counts one IndexScan use, then opens the barcode preview screen through
 * UrlJumper by its action name, using the scroll view's context.
 */
package com.qihoo.haosou.minimal.view.card;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou.jump.UrlJumper;

class SafeBarcodeClickListener implements View.OnClickListener {
    final HomePageScrollView scrollView;

    SafeBarcodeClickListener(HomePageScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void onClick(View v) {
        UrlCount.functionCount(UrlCount.FunctionCount.IndexScan);
        (new UrlJumper()).jumpToActivity(this.scrollView.getContext(), "com.qihoo.haosou.minimal.safebarcode.preview");
    }
}
