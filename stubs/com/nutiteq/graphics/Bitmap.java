/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: a bitmap the map draws. */
package com.nutiteq.graphics;

public class Bitmap {
    private final android.graphics.Bitmap bitmap;

    public Bitmap(android.graphics.Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public android.graphics.Bitmap getAndroidBitmap() {
        return bitmap;
    }
}
