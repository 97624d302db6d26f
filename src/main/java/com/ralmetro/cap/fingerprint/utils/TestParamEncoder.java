package com.ralmetro.cap.fingerprint.utils;

/**
 * The capacitive daemon takes its test-command parameters in the same token/value layout as the
 * optical one, so the encoder is shared.
 */
public class TestParamEncoder extends com.ralmetro.fingerprint.utils.TestParamEncoder {
}
