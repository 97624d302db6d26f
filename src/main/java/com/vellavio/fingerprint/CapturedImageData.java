/*
 * Holds a captured fingerprint bitmap with its quality and result codes.
 */
package com.vellavio.fingerprint;

import android.graphics.Bitmap;

public class CapturedImageData {

    public Bitmap fingerprint;
    public int quality;
    public int result;
}
