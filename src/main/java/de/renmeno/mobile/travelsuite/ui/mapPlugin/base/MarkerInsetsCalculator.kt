/*
 * Finds the largest dp height or width among the bitmaps that belong to a marker's parent feature.
 * Each size is multiplied by 1.8 when the marker can be selected. A bitmap whose measurement
 * throws counts as 0.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.base

import android.util.DisplayMetrics
import app.util.pxToDp

object MarkerInsetsCalculator {
    fun getMaxPossibleMarkerHeight(markerBitmaps: List<FeatureBitmap>, canBeSelected: Boolean): Double {
        // maxOf sits outside the try block, so at least one bitmap must be a parent feature;
        // otherwise it throws NoSuchElementException.
        return markerBitmaps
            .filter { it.featureDefinition.isMarkerParentFeature }
            .maxOf { bitmapOfFeature ->
                try {
                    // The height is taken with a freshly built DisplayMetrics and then converted
                    // with pxToDp.
                    val unscaledHeightDp = bitmapOfFeature.bitmap.getScaledHeight(DisplayMetrics()).pxToDp()
                    if (canBeSelected) {
                        // A selectable 40 dp bitmap counts as 72 dp here.
                        unscaledHeightDp * 1.8f
                    } else {
                        unscaledHeightDp.toFloat()
                    }
                } catch (e: Exception) {
                    0f
                }
            }
            .toDouble()
    }

    fun getMaxPossibleMarkerWidth(markerBitmaps: List<FeatureBitmap>, canBeSelected: Boolean): Double {
        return markerBitmaps
            .filter { it.featureDefinition.isMarkerParentFeature }
            .maxOf { bitmapOfFeature ->
                try {
                    // The width follows the same steps as the height method, applied to
                    // getScaledWidth.
                    val unscaledWidthDp = bitmapOfFeature.bitmap.getScaledWidth(DisplayMetrics()).pxToDp()
                    if (canBeSelected) {
                        unscaledWidthDp * 1.8f
                    } else {
                        unscaledWidthDp.toFloat()
                    }
                } catch (e: Exception) {
                    0f
                }
            }
            .toDouble()
    }
}
