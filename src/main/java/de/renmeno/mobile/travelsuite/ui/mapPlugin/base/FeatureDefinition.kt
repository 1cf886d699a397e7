/*
 * Holds one map feature's icon, mask and key, and turns them into GeoJSON properties for a
 * client-side feature. generateClientFeature gathers the feature id, the icon, the marker's scale
 * and an offset key, then builds a GeoFeature at the marker's location. getOffsetFromBitmap
 * measures how far the mask's opaque area sits from the bitmap's bottom centre.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.base

import android.graphics.Bitmap
import android.graphics.Rect

import app.util.pxToDp

import de.renmeno.mobile.travelsuite.ui.mapPois.polylines.GeoJsonFeatureOffset

import app.maps.LatLon

import app.mapfeature.GeoFeature


abstract class FeatureDefinition {
    open val maskPaddingDp = 3
    abstract val iconProperty: GeoJsonProperty.Icon
    abstract val featureDefinitions: List<FeatureDefinition>
    abstract val isSelected: Boolean
    abstract val featureKey: String
    abstract val isMarkerParentFeature: Boolean
    abstract val maskDrawableRes: Int?
    abstract val iconDrawableRes: Int

    fun generateClientFeature(
        markerData: MarkerData.LayerMarkerData,
        parentOffsetProperty: GeoJsonProperty.Icon?
    ): GeoFeature = listOf(
            getFeatureIdProperty(markerData.location),
            iconProperty,
            markerData.scaleProperty,
            getOffsetProperty(parentOffsetProperty)
        ).generateClientFeature(markerData.location)

    fun getFeatureIdProperty(location: LatLon): GeoJsonProperty.FeatureId {
        // Key, latitude and longitude are joined with no separator, e.g. key "poi" at 52.5, 13.4
        // gives "poi52.513.4".
        return GeoJsonProperty.FeatureId(featureKey + location.latitude.toString() + location.longitude.toString())
    }

    fun getOffsetProperty(markerIconProperty: GeoJsonProperty.Icon?): GeoJsonProperty.Offset {
        // Child features combine the parent marker's icon and their own icon, separated by "*"
        val offset = when {
            // Parent features, and features with no parent icon, use their own icon value alone.
            isMarkerParentFeature -> iconProperty.value
            markerIconProperty == null -> iconProperty.value
            else -> markerIconProperty.value + "*" + iconProperty.value
        }
        return GeoJsonProperty.Offset(offset)
    }

    fun getOffsetFromBitmap(maskBitmap: Bitmap?, maskNonAlphaRect: Rect?): GeoJsonFeatureOffset = when {
        // Without a mask or its opaque rectangle, both offsets are zero.
        maskNonAlphaRect == null || maskBitmap == null -> GeoJsonFeatureOffset(
            iconProperty.value,
            0,
            0
        )
        else -> {
            // E.g. a 40x60 px mask whose opaque rect spans x 10..30 and ends at bottom 50 gives
            // yOffset 10 and xOffset 0, so the result is 0 and -10 converted from px to dp.
            val yOffset = maskBitmap.height - maskNonAlphaRect.bottom
            val xOffset = (maskBitmap.width / 2) - maskNonAlphaRect.centerX()
            GeoJsonFeatureOffset(
                iconProperty.value,
                -xOffset.pxToDp(),
                -yOffset.pxToDp()
            )
        }
    }

    fun toFeatureBitmap(bitmap: Bitmap, offset: GeoJsonFeatureOffset?): FeatureBitmap =
        FeatureBitmap(this, bitmap, offset)
}
