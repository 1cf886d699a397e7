package de.renmeno.mobile.travelsuite.data.offlineImage

import android.content.Context
import kotlin.math.roundToLong

/**
 * Helper class to estimate image sizes.
 */
class ImageSizeHelper(
    private val context: Context
) {

    /**
     * Compute a rough estimate for the image file size
     *
     * @param widthPx The width of the image in pixels
     * @return the estimated file size for one image in byte
     */
    fun getEstimatedImageSize(widthPx: Int): Long {
        val mul = 2.5
        // Treats the image as square: 800 px gives 800*800*2.5/8 = 200000 bytes.
        return (widthPx * widthPx * mul / 8).roundToLong()
    }

    companion object
}
