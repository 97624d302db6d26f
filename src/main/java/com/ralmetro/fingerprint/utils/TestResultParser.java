package com.ralmetro.fingerprint.utils;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Reads the daemon's token/value replies, little-endian. Each entry is a 4-byte token followed by
 * its value; the token alone decides the value's layout: an int is 4 bytes, a float, byte array or
 * string is a 4-byte length followed by that many bytes. Values are stored boxed as Integer, Float,
 * byte[] or String under the token. The decode helpers are shared with the other parsers here.
 */
public class TestResultParser {
    private static final String TAG = "TestResultParser";

    protected static final int TYPE_UNKNOWN = 0;
    protected static final int TYPE_INT = 1;
    protected static final int TYPE_FLOAT = 2;
    protected static final int TYPE_ARRAY = 3;
    protected static final int TYPE_STRING = 4;

    /** Tells the layout of one token's value. */
    protected interface TokenTypes {
        int typeOf(int token);
    }

    /**
     * Config replies (command 5 and the Shenzhen config, command 1549) carry ints, except the two
     * version strings: 200 (SDK version and test numbers) and 8056 (library version). A null reply
     * gives an empty map.
     */
    public static HashMap<Integer, Object> parseConfig(byte[] data) {
        return decode(data, token -> (token == 200 || token == 8056) ? TYPE_STRING : TYPE_INT, TAG);
    }

    /**
     * Dump replies use the test-result token table; type is the dump type the daemon reported.
     */
    public static HashMap<Integer, Object> parse(int type, byte[] data) {
        Log.d(TAG, "parse dump type " + type);
        return ShenzhenTestResultParser.parse(data);
    }

    /**
     * Decodes entries until the data ends. A token with no known layout, or a value running past
     * the end, stops decoding: its length cannot be known, so the entries read so far are returned.
     */
    protected static HashMap<Integer, Object> decode(byte[] data, TokenTypes types, String tag) {
        HashMap<Integer, Object> result = new HashMap<>();
        if (data == null) {
            return result;
        }
        int offset = 0;
        while (offset + 8 <= data.length) {
            int token = decodeInt32(data, offset);
            int type = types.typeOf(token);
            if (type == TYPE_UNKNOWN) {
                Log.e(tag, "unknown token " + token + " at offset " + offset + ", parse stops");
                break;
            }
            offset += 4;
            if (type == TYPE_INT) {
                result.put(token, decodeInt32(data, offset));
                offset += 4;
                continue;
            }
            int len = decodeInt32(data, offset);
            offset += 4;
            if (len < 0 || offset + len > data.length) {
                Log.e(tag, "token " + token + " length " + len + " runs past the end, parse stops");
                break;
            }
            switch (type) {
                case TYPE_FLOAT:
                    result.put(token, decodeFloat(data, offset, len));
                    break;
                case TYPE_STRING:
                    result.put(token, new String(data, offset, len, StandardCharsets.UTF_8));
                    break;
                default:
                    result.put(token, Arrays.copyOfRange(data, offset, offset + len));
                    break;
            }
            offset += len;
        }
        return result;
    }

    protected static int decodeInt32(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8
                | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
    }

    protected static short decodeInt16(byte[] data, int offset) {
        return (short) ((data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8);
    }

    protected static byte decodeInt8(byte[] data, int offset) {
        return data[offset];
    }

    /**
     * A 4-byte value is a float; an 8-byte value is a double, narrowed.
     */
    protected static float decodeFloat(byte[] data, int offset, int len) {
        if (len == 8) {
            return (float) decodeDouble(data, offset, len);
        }
        return Float.intBitsToFloat(decodeInt32(data, offset));
    }

    /**
     * An 8-byte value is a double; a 4-byte value is a float, widened.
     */
    protected static double decodeDouble(byte[] data, int offset, int len) {
        if (len == 4) {
            return Float.intBitsToFloat(decodeInt32(data, offset));
        }
        long low = decodeInt32(data, offset) & 0xFFFFFFFFL;
        long high = decodeInt32(data, offset + 4) & 0xFFFFFFFFL;
        return Double.longBitsToDouble(high << 32 | low);
    }
}
