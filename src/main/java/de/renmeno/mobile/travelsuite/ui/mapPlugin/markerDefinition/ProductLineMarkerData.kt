/*
 * Models product-line POI markers as two data classes whose identity keys and marker definition
 * are built from a ProductLineMarkerDefinition. That definition combines the selected, bookmarked
 * and disabled flags with a product line. Custom always uses CUSTOM and is never disabled, while
 * Default uses its resolved line or a fallback. asSelected returns a copy with only the selection
 * flag changed, so the definition and state key are rebuilt to match.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition

import app.maps.LatLon
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.MarkerDefinition

sealed class ProductLineMarkerData : BasePoiMarkerData() {

    abstract val productLineMarkerDefinition: ProductLineMarkerDefinition

    /**
     * markerKey already encodes the product line and all state flags, so any change in selection,
     * bookmark, disabled flag or location gives a new state key.
     */
    override val currentStateKey: String
        get() = "${productLineMarkerDefinition.markerKey}-${location}"

    override val markerDefinition: MarkerDefinition<PoiMarkerStateParams>
        get() = productLineMarkerDefinition

    /**
     * Unlike the state key, this id ignores the state flags, so it stays the same when selection
     * toggles; a pending custom POI gets "marker_custom-id:-1-" followed by its location.
     */
    override val markerId: String
        get() = "marker_${productLineMarkerDefinition.productLine.geoJsonfeatureKey}-id:${id}-${location}"

    data class Custom(
        override val id: String = "-1",
        override val location: LatLon,
        override val isSelected: Boolean,
        val isBookmarked: Boolean
    ) : ProductLineMarkerData() {

        val isDisabled = false

        /**
         * Built once per instance; the flags are vals and asSelected copies, so this stored
         * definition never goes stale.
         */
        override val productLineMarkerDefinition = ProductLineMarkerDefinition(
            markerStateParams = PoiMarkerStateParams(isSelected, isBookmarked, isDisabled),
            productLine = ProductLineMarkerType.CUSTOM
        )

        override fun asSelected(selected: Boolean): Custom = copy(isSelected = selected)

        companion object {
            // A new custom pin starts selected, not bookmarked and with the default id "-1".
            fun createPendingCustomPoi(location: LatLon): Custom = Custom(
                isSelected = true,
                isBookmarked = false,
                location = location
            )
        }
    }

    data class Default(
        override val id: String,
        override val location: LatLon,
        override val isSelected: Boolean,
        val isBookmarked: Boolean,
        val isDisabled: Boolean,
        val resolvedProductLine: ProductLineMarkerType?
    ) : ProductLineMarkerData() {

        override fun asSelected(selected: Boolean): Default = copy(isSelected = selected)

        /**
         * Rebuilt on every access; a null resolvedProductLine falls back to ACTIVITIES.
         */
        override val productLineMarkerDefinition: ProductLineMarkerDefinition
            get() = ProductLineMarkerDefinition(
                markerStateParams = PoiMarkerStateParams(isSelected, isBookmarked, isDisabled),
                productLine = resolvedProductLine ?: fallbackMarkerProductline
            )

        companion object {
            //ToDo: Define nice fallback
            private val fallbackMarkerProductline: ProductLineMarkerType = ProductLineMarkerType.ACTIVITIES
        }
    }
}
