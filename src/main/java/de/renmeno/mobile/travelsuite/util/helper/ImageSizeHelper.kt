package de.renmeno.mobile.travelsuite.util.helper

import android.content.Context
import kotlin.math.roundToLong

class ImageSizeHelper(val context: Context) {

    companion object {

        //estimated data usage of an image with one pixel is 2.5 bit
        private const val IMAGE_DATA_USAGE_PER_PIXEL = 2.5

    }

    //returns size of an image with width = height = size in bytes
    fun getEstimatedImageSize(size: Int): Long {
        // Bits are divided by 8 to get bytes, e.g. size 100 gives 100 * 100 * 2.5 = 25000 bits,
        // which is 3125 bytes.
        return ((size * size * IMAGE_DATA_USAGE_PER_PIXEL) / 8).roundToLong()
    }

}
