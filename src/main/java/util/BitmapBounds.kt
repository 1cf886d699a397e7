package util

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * The smallest rectangle holding every pixel whose alpha is at least [minAlpha]; the whole bitmap
 * when no pixel reaches it.
 */
fun Bitmap.trimmedBounds(minAlpha: Int): Rect {
    var left = width
    var top = height
    var right = -1
    var bottom = -1
    for (y in 0 until height) {
        for (x in 0 until width) {
            if ((getPixel(x, y) ushr 24) >= minAlpha) {
                if (x < left) left = x
                if (x > right) right = x
                if (y < top) top = y
                if (y > bottom) bottom = y
            }
        }
    }
    return if (right < 0) Rect(0, 0, width, height) else Rect(left, top, right + 1, bottom + 1)
}
