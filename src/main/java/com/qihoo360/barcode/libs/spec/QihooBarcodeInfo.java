/*
 * Holds the five fields a token carries. buffer and position are package-private scratch state
 * that the codec sets and advances while decoding.
 */
package com.qihoo360.barcode.libs.spec;

public class QihooBarcodeInfo {
    public String name; // 名称

    public String from; // 来自

    public String type; // 类型

    public String id; // id

    public int size; // 尺寸

    byte[] buffer; // 解码用的中间数据
    int position; // 解码时的读取位置

    @Override
    public String toString() {
	return "info {name=" + name + ", from=" + from + ", type=" + type + ", id=" + id
		+ ", size=" + size + "}";
    }
}
