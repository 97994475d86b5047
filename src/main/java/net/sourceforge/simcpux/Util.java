/*
 * Encodes a bitmap as PNG or JPEG bytes at quality 100, optionally recycling it afterwards. With
 * needRecycle true, the caller must not use the bitmap again.
 */
package net.sourceforge.simcpux;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        return compress(bmp, Bitmap.CompressFormat.PNG, needRecycle);
    }

    public static byte[] bmpToJPEGByteArray(Bitmap bmp, boolean needRecycle) {
        return compress(bmp, Bitmap.CompressFormat.JPEG, needRecycle);
    }

    private static byte[] compress(Bitmap bmp, Bitmap.CompressFormat format, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(format, 100, output);
        // Recycling comes only after compress, since encoding still needs the pixels.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
