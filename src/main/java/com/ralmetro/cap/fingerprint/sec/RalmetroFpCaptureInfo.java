/*
 * Mutable holder for one capture: quality, size and two bitmaps.
 */
package com.ralmetro.cap.fingerprint.sec;

import android.graphics.Bitmap;

public class RalmetroFpCaptureInfo {
    public int quality;
    public int width;
    public int height;
    public Bitmap rawbitmap;
    public Bitmap bitmap;
}
