/*
 * Each quality names a dimen whose pixel width, in dp, sets the Cloudinary request width.
 */
package de.renmeno.mobile.travelsuite.util.glide

import androidx.annotation.DimenRes
import app.resources3.DimenIds

enum class ScaledImageQuality(@DimenRes val widthRes: Int) {
    THUMBNAIL(DimenIds.scaledImageThumbnailQualityWidth),
    HIGH(DimenIds.scaledImageHighQualityWidth);
}
