package com.qihoo.freewifi.plugin.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Wraps the JSON sent to and received from the free-wifi server. The text's UTF-8 bytes are
 * XOR-ed with the UTF-8 bytes of the API name (repeated), then Base64-encoded without line
 * breaks; decrypt undoes both steps. The server keys its answers with the same API name.
 */
public class CipherUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String plain, String apiName) {
        byte[] data = xor(plain.getBytes(UTF8), apiName);
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Throws IllegalArgumentException when the data is not Base64.
     */
    public static String decrypt(String data, String apiName) {
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        return new String(xor(bytes, apiName), UTF8);
    }

    private static byte[] xor(byte[] data, String apiName) {
        byte[] key = apiName.getBytes(UTF8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = key.length == 0 ? data[i] : (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }
}
