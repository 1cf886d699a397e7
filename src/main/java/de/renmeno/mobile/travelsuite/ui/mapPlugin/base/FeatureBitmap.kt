/*
 * Pairs a rendered bitmap with the feature definition it was drawn for and an optional offset,
 * comparing instances by all three values.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.base

import android.graphics.Bitmap

import de.renmeno.mobile.travelsuite.ui.mapPois.polylines.GeoJsonFeatureOffset

class FeatureBitmap(val featureDefinition: FeatureDefinition, val bitmap: Bitmap, val offset: GeoJsonFeatureOffset?) {
    /**
     * Read from the definition when the object is built, and left out of equals, hashCode and
     * toString.
     */
    val geoJsonPropertyIcon: GeoJsonProperty.Icon = featureDefinition.iconProperty

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FeatureBitmap

        if (featureDefinition != other.featureDefinition) return false
        if (bitmap != other.bitmap) return false
        if (offset != other.offset) return false

        return true
    }

    override fun hashCode(): Int {
        var result = featureDefinition.hashCode()
        result = 31 * result + bitmap.hashCode()
        // A null offset contributes 0, which keeps the hash consistent with equals treating two
        // null offsets as equal.
        result = 31 * result + (offset?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "FeatureBitmap(featureDefinition=$featureDefinition, bitmap=$bitmap, offset=$offset)"
}
