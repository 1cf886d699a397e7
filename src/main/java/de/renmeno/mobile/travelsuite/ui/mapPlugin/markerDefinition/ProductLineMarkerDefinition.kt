/*
 * Turns a marker's state flags and product line into a drawable MarkerState made of stacked
 * feature layers and a size scale. markerKey is fixed at construction from the product line's
 * feature key and the params' state key. Equality and hashing are by value over these two inputs
 * only.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition

import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.FeatureDefinition
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerDefinition
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerState

class ProductLineMarkerDefinition(
    override val markerStateParams: PoiMarkerStateParams,
    val productLine: ProductLineMarkerType,
) : MarkerDefinition<PoiMarkerStateParams>() {

    override val markerKey: String =
        "product:${productLine.geoJsonfeatureKey}-${markerStateParams.markerStateKey}"

    override val currentState: MarkerState
        get() {
            // Layers go bookmark, product-line icon, background; listOfNotNull drops the bookmark
            // layer when not bookmarked, leaving two or three entries.
            val markerStateFeatures = listOfNotNull<FeatureDefinition>(
                BookmarkFeatureDefinition(markerStateParams.isSelected).takeIf { markerStateParams.isBookmarked },
                productLine.toProductLineFeatureDefinition(markerStateParams.isSelected, markerStateParams.isDisabled),
                BackgroundFeatureDefinition(
                    markerStateParams.isSelected,
                    markerStateParams.isBookmarked,
                    markerStateParams.isDisabled
                )
            )
            // Selected markers are drawn 1.8 times the normal size.
            val markerScaleFactor = if (markerStateParams.isSelected) 1.8f else 1f

            return MarkerState(
                features = markerStateFeatures,
                markerSizeScale = markerScaleFactor
            )
        }

    /**
     * Two definitions with equal params and product line are equal even when they are separate
     * instances.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is ProductLineMarkerDefinition) return false

        if (markerStateParams != other.markerStateParams) return false
        if (productLine != other.productLine) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, combined with the usual multiplier 31, so equal
        // objects hash alike.
        var result = markerStateParams.hashCode()
        result = 31 * result + productLine.hashCode()
        return result
    }

    override fun toString(): String =
        "ProductLineMarkerDefinition(markerStateParams=$markerStateParams, productLine=$productLine)"
}
