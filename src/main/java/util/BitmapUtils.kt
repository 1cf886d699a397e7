package util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapUtils {
    /**
     * Decodes a drawable resource unscaled into a one-byte-per-pixel bitmap, as the offline
     * region manager reads its tile size maps byte by byte.
     */
    fun getBitmap(context: Context, resId: Int): Bitmap {
        val options = BitmapFactory.Options().apply {
            inScaled = false
            inPreferredConfig = Bitmap.Config.ALPHA_8
        }
        val bitmap = BitmapFactory.decodeResource(context.resources, resId, options)
        if (bitmap.config == Bitmap.Config.ALPHA_8) return bitmap
        val alpha = bitmap.copy(Bitmap.Config.ALPHA_8, false)
        bitmap.recycle()
        return alpha
    }
}
