package com.qihoo360.plugins.barcode.a.kuaipai;

/**
 * Told the outcome of a product lookup: the product, or null when the request failed or found
 * nothing.
 */
public interface OnBarcodeQueryListener {

    void onBarcodeQuery(BarcodeDO barcodeDO);
}
