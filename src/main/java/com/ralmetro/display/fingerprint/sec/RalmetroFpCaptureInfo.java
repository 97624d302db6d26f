/*
 * Plain holder for one captured fingerprint image, its bitmaps, size and quality.
 */
package com.ralmetro.display.fingerprint.sec;

import android.graphics.Bitmap;

public class RalmetroFpCaptureInfo {
    public Bitmap bitmap;
    public int height;
    public int quality;
    public Bitmap rawbitmap;
    public int width;
}
