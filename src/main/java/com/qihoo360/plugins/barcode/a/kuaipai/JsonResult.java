/*
 * Gson target for a response whose result field maps to a BarcodeDO.
 */
package com.qihoo360.plugins.barcode.a.kuaipai;

public class JsonResult {
    public void setResult(BarcodeDO result) {
        this.result = result;
    }

    public BarcodeDO getResult() {
        return result;
    }

    private BarcodeDO result;
}
