package com.ralmetro.fingerprint.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShenzhenTestResultParserTest {

    @Test
    public void nullReplyOfAnErrorMessageGivesAnEmptyMap() {
        HashMap<Integer, Object> result = ShenzhenTestResultParser.parse(null);
        assertTrue(result.isEmpty());
    }

    @Test
    public void valuesComeBackAsTheTypesTheManagerCastsTo() {
        byte[] data = new byte[8 + 8 + 12 + 8 + 4];
        int offset = TestParamEncoder.encodeInt32(data, 0, 100, 0);
        offset = TestParamEncoder.encodeInt32(data, offset, 5312, 81920);
        offset = TestParamEncoder.encodeFloat(data, offset, ShenzhenTestResultParser.TEST_TOKEN_MIN_SNR_SSNR, 8.5f);
        TestParamEncoder.encodeArray(data, offset, 206, new byte[] {1, 2, 3, 4}, 4);

        HashMap<Integer, Object> result = ShenzhenTestResultParser.parse(data);

        assertEquals(0, result.get(100));
        assertEquals(81920, result.get(5312));
        assertEquals(8.5f, (Float) result.get(ShenzhenTestResultParser.TEST_TOKEN_MIN_SNR_SSNR), 0f);
        assertArrayEquals(new byte[] {1, 2, 3, 4}, (byte[]) result.get(206));
    }

    @Test
    public void aValueRunningPastTheEndStopsTheParseAndKeepsTheEntriesBefore() {
        byte[] data = new byte[8 + 8 + 16];
        int offset = TestParamEncoder.encodeInt32(data, 0, 100, 7);
        TestParamEncoder.encodeArray(data, offset, 206, new byte[16], 16);
        byte[] truncated = Arrays.copyOf(data, data.length - 4);

        HashMap<Integer, Object> result = ShenzhenTestResultParser.parse(truncated);

        assertEquals(7, result.get(100));
        assertFalse(result.containsKey(206));
    }

    @Test
    public void configKeepsTheVersionStringsAndTheSensorModel() {
        byte[] version = "1.3.06,G3U,20".getBytes();
        byte[] data = new byte[8 + TestParamEncoder.testEncodeSizeOfArray(version.length)];
        int offset = TestParamEncoder.encodeInt32(data, 0, 6003, 12);
        TestParamEncoder.encodeArray(data, offset, 200, version, version.length);

        HashMap<Integer, Object> config = TestResultParser.parseConfig(data);
        ShenzhenTestResultParser.checkTokens((String) config.get(200));

        assertEquals(12, config.get(6003));
        assertEquals(1, ShenzhenTestResultParser.IS_G3U_SENSOR);
        ShenzhenTestResultParser.checkTokens("1.3.06,20,1.3.06,17");
        assertEquals(0, ShenzhenTestResultParser.IS_G3U_SENSOR);
    }
}
