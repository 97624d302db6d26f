package com.ralmetro.fingerprint.utils;

/**
 * Writes test-command parameters in the daemon's token/value layout, little-endian: an int entry
 * is the 4-byte token followed by the 4-byte value (8 bytes); a float or byte-array entry is the
 * token, a 4-byte length, then that many value bytes. Each encode call returns the offset where
 * the next entry starts, so callers chain them into one buffer sized for all entries.
 */
public class TestParamEncoder {

    public static int encodeInt32(byte[] buffer, int offset, int token, int value) {
        offset = putInt32(buffer, offset, token);
        return putInt32(buffer, offset, value);
    }

    public static int encodeFloat(byte[] buffer, int offset, int token, float value) {
        offset = putInt32(buffer, offset, token);
        offset = putInt32(buffer, offset, 4);
        return putInt32(buffer, offset, Float.floatToIntBits(value));
    }

    /**
     * Copies the first len bytes of data; the buffer needs testEncodeSizeOfArray(len) bytes from
     * offset.
     */
    public static int encodeArray(byte[] buffer, int offset, int token, byte[] data, int len) {
        offset = putInt32(buffer, offset, token);
        offset = putInt32(buffer, offset, len);
        System.arraycopy(data, 0, buffer, offset, len);
        return offset + len;
    }

    /**
     * Size of one byte-array entry: token and length, 4 bytes each, then the data.
     */
    public static int testEncodeSizeOfArray(int len) {
        return 8 + len;
    }

    private static int putInt32(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
        buffer[offset + 2] = (byte) (value >> 16);
        buffer[offset + 3] = (byte) (value >>> 24);
        return offset + 4;
    }
}
