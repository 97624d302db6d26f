package com.ralmetro.cap.fingerprint.utils;

import java.util.HashMap;

/**
 * Reads the capacitive daemon's config replies (test commands 26 and 27): token/value entries,
 * little-endian, every value a 4-byte int. A null reply gives an empty map.
 */
public class TestResultParser extends com.ralmetro.fingerprint.utils.TestResultParser {
    private static final String TAG = "CapTestResultParser";

    public static HashMap<Integer, Object> parser(byte[] data) {
        return decode(data, token -> TYPE_INT, TAG);
    }
}
