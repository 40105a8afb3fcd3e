package com.qihoo360.mobilesafe.barcode.common;

public final class R$anim {
    /**
     * Resource id of the loading rotation animation; ids are resolved through the app's Resources
     * and must match the packaged resource table.
     */
    public static final int common_loading_rotate = 2130968577;
}
