/*
 * Builds and transforms bitmaps by passing Matrix transforms to Bitmap.createBitmap.
 */
package com.ralmetro.display.fingerprint.ext;

import app.util.LogHelper;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

public class Util {
    private static final String TAG = "Util";

    /**
     * Scales both axes by the same factor with filtering on; e.g. a 200x100 bitmap at scale 0.5
     * yields 100x50.
     */
    public static Bitmap bitMapScale(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        //得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Reads the first width*height bytes in row order; an array shorter than that throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Bitmap convertToBitmap(byte[] result, int width, int height, int rotation) {
        int length = width * height;
        int[] colors = new int[length];
        Log.d(TAG, LogHelper.buildMessage("length = ", length, width, " width= ", " height =").append(height).toString());
        LogHelper.appendIntAndLog(new StringBuilder("result.length = "), result.length, TAG);
        // Masking with 0xFF stops bytes above 127 from sign-extending; e.g. byte 0x80 becomes
        // 0xFF808080.
        for (int i = 0; i < length; i++) {
            // Gray byte expanded to opaque ARGB
            colors[i] = (0xFF000000) | ((result[i] & 0x00FF) << 16) | ((result[i] & 0x000000FF) << 8) | (result[i] & 0x000000FF);
        }
        Bitmap bitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
        // Only positive angles rotate, so 0 or a negative angle returns the unrotated bitmap; a
        // 90-degree turn of a 4x3 bitmap gives 3x4.
        if (rotation > 0) {
            Matrix matrix = new Matrix();
            matrix.preRotate(rotation);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        return bitmap;
    }
}
