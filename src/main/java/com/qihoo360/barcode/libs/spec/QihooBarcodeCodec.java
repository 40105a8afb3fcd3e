/*
 * Packs five named fields into a compact text token and unpacks them again. encode writes the
 * key/value pairs n, t, f, i and s as length-prefixed UTF-8 items into a byte buffer, then
 * encrypts it with DesUtils under KEY, Base64-encodes it and URL-encodes it. decode reverses those
 * steps into a QihooBarcodeInfo, using that object's buffer and position as its read cursor.
 */
package com.qihoo360.barcode.libs.spec;

import android.util.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.InvalidParameterException;

public class QihooBarcodeCodec {
    private static final String TAG = "BARCODE.QihooBarcodeCodec";

    public static final String KEY = "bciqihoo";

    public static final String encode(String name, String type, String from, String id, int size) {
	if (name == null) {
	    name = "";
	}
	if (type == null) {
	    type = "";
	}
	if (from == null) {
	    from = "";
	}
	if (id == null) {
	    id = "";
	}

	// triple size shold be enough to use all utf8 cjk characters
	int allocSize = name.length() + type.length() + from.length() + id.length();
	// The 128 spare bytes cover the five one-letter keys, the length prefixes and the size digits,
	// which together need at most 30 bytes.
	byte[] buffer = new byte[128 + allocSize * 3];

	int offset = 0;

	offset = encodeKV(buffer, offset, "n", name);
	offset = encodeKV(buffer, offset, "t", type);
	offset = encodeKV(buffer, offset, "f", from);
	offset = encodeKV(buffer, offset, "i", id);
	offset = encodeKV(buffer, offset, "s", Integer.toString(size));

	// Only the first offset bytes are encrypted, so the unused tail of the buffer never reaches
	// the output.
	byte[] enc = DesUtils.encrypt(buffer, 0, offset, KEY);

	byte[] encodedEnc = Base64.encode(enc, 0, enc.length, 3);

	String encodedString = null;
	try {
	    encodedString = new String(encodedEnc, 0, encodedEnc.length, "UTF-8");
	} catch (Throwable e) {
	}

	String rc = null;
	try {
	    rc = URLEncoder.encode(encodedString, "UTF-8");
	} catch (Throwable e) {
	}

	return rc;
    }

    /**
     * Returns false when qr is null or empty, when URL decoding fails, or when decryption fails.
     * Once decryption succeeds the result is true. A non-numeric or missing size value makes
     * Integer.parseInt throw out of this method.
     */
    public static final boolean decode(String qr, boolean useUrlDecode, QihooBarcodeInfo info) {
	boolean rc = false;

	if (useUrlDecode) {
	    try {
		qr = URLDecoder.decode(qr, "UTF-8");
	    } catch (Throwable e) {
		qr = null;
	    }
	}

	if (qr != null && qr.length() > 0) {
	    byte[] bufferIn = Base64.decode(qr, 3);
	    info.buffer = DesUtils.decrypt(bufferIn, 0, bufferIn.length, KEY);
	    // Resets the read cursor so that a reused info object starts parsing at the first byte.
	    info.position = 0;

	    // A code this encoder did not make fails to decrypt and leaves no buffer.
	    rc = info.buffer != null && decodeKeyValues(info);
	}

	return rc;
    }

    private static final int encodeKV(byte[] buffer, int offset, String key, String value) {
	offset = encodeItem(buffer, offset, key);
	offset = encodeItem(buffer, offset, value);
	return offset;
    }

    /**
     * Writes a length prefix followed by the UTF-8 bytes. Lengths up to 127 take one prefix byte;
     * longer ones take two bytes of 7 bits each, low bits first, with the high bit marking
     * continuation. For example, length 200 becomes 0xC8 then 0x01. An empty value is a single 0
     * byte, and lengths over 16383 throw.
     */
    private static final int encodeItem(byte[] buffer, int offset, String value) {
	byte[] bValue = null;
	try {
	    bValue = value.getBytes("UTF-8");
	} catch (Throwable e) {
	}

	if (bValue == null || bValue.length <= 0) {
	    buffer[offset++] = 0;
	    return offset;
	}

	boolean usedFlag = bValue.length <= 0x7f;
	if (usedFlag) {
	    buffer[offset++] = (byte)((bValue.length >> 0 & 0x7f) | 0);
	} else {
	    if (bValue.length > 0x3fff) {
		throw new InvalidParameterException("can't encode uleb128 cause too large value ["
			+ value + "]");
	    }

	    buffer[offset++] = (byte)((bValue.length >> 0 & 0x7f) | 0x80);
	    buffer[offset++] = (byte)((bValue.length >> 7 & 0x7f) | 0);
	}

	System.arraycopy(bValue, 0, buffer, offset, bValue.length);
	offset += bValue.length;

	return offset;
    }

    /**
     * Reads key/value pairs until either item comes back null at the end of the buffer. Unknown
     * keys are skipped, and a later duplicate key overwrites the earlier value.
     */
    private static final boolean decodeKeyValues(QihooBarcodeInfo info) {
	String key;
	String value;

	do {
	    key = decodeItem(info);
	    value = decodeItem(info);

	    if ("n".equals(key)) {
		info.name = value;
	    } else if ("t".equals(key)) {
		info.type = value;
	    } else if ("f".equals(key)) {
		info.from = value;
	    } else if ("i".equals(key)) {
		info.id = value;
	    } else if ("s".equals(key)) {
		info.size = Integer.parseInt(value);
	    }
	} while (key != null && value != null);

	return true;
    }

    /**
     * Returns null when the prefix or the data would run past the end of the buffer; prefix bytes
     * already read stay consumed. Decoding the prefix 0xC8 0x01 gives 72 | (1 << 7) = 200.
     */
    private final static String decodeItem(QihooBarcodeInfo info) {
	String value = null;

	if (info.buffer.length <= info.position) {
	    return value;
	}

	byte b = info.buffer[info.position++];

	int length;
	if ((b & 0x80) == 0) {
	    length = 0x0 | b;
	} else {
	    length = 0x0 | (b & 0x7f);

	    if (info.buffer.length <= info.position) {
		return value;
	    }

	    b = info.buffer[info.position++];
	    if ((b & 0x80) != 0) {
		throw new InvalidParameterException("invalid uleb128 length");
	    }

	    length |= (b << 7);
	}

	if (info.buffer.length < info.position + length) {
	    return value;
	}

	try {
	    value = new String(info.buffer, info.position, length, "UTF-8");
	} catch (Throwable e) {
	}

	info.position += length;

	return value;
    }
}
