package com.qihoo360.plugins.barcode.a.kuaipai;

import java.io.Serializable;

/**
 * One product found for a scanned barcode, as the lookup server answers it inside
 * {"result":{...}}; Gson fills the fields by name. Serializable so it can travel in the "info"
 * extra to ItemShowActivity.
 */
public class BarcodeDO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String price;
    private String factory;
    private String country;
    private String barcode;
    private String detailurl;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getFactory() {
        return factory;
    }

    public String getCountry() {
        return country;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getDetailurl() {
        return detailurl;
    }
}
