/*
 * Map-marker data for tours: a start point with category, selection and bookmark state, and an end
 * point that is never selected or bookmarked. Each builds a TourMarkerDefinition from its flags
 * and type. Each derives its marker id and state key from that definition and its location, so a
 * change in flags or position yields new keys.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition

import de.renmeno.mobile.travelsuite.data.defaultPoi.model.TourCategory
import app.maps.LatLon

sealed class TourMarkerData : BasePoiMarkerData() {

    data class TourStart(
        override val id: String,
        override val location: LatLon,
        override val isSelected: Boolean,
        val isBookmarked: Boolean,
        val tourCategory: TourCategory,
    ) : TourMarkerData() {

        /**
         * Returns a new copy whose markerDefinition and markerId are rebuilt in its constructor,
         * so they follow the new flag.
         */
        override fun asSelected(selected: Boolean) = copy(isSelected = selected)

        override val markerDefinition = TourMarkerDefinition(
            markerStateParams = PoiMarkerStateParams(
                isSelected = isSelected,
                isBookmarked = isBookmarked
            ),
            tourMarkerType = TourMarkerType.fromCategoryType(tourCategory)
        )

        /**
         * Uses the category's GeoJSON key, not TourMarkerType.featureKey, plus id and location.
         */
        override val markerId: String =
            "marker_${tourCategory.geoJsonfeatureKey}-id:${id}-$location"
    }

    class TourEnd(
        override val location: LatLon
    ): TourMarkerData() {

        /**
         * Selection is ignored; the same instance is returned.
         */
        override fun asSelected(selected: Boolean) = this

        override val id: String = "TOUR_END"
        override val isSelected: Boolean = false
        val isBookmarked: Boolean = false

        override val markerDefinition: TourMarkerDefinition
            get() = TourMarkerDefinition(
                markerStateParams = PoiMarkerStateParams(
                    isSelected = isSelected,
                    isBookmarked = isBookmarked
                ),
                tourMarkerType = TourMarkerType.TOUR_DESTINATION
            )

        override val markerId: String
            get() = "marker_${markerDefinition.tourMarkerType.featureKey}-id:${id}-$location"

        /**
         * Only location is compared, since id and flags are the same for every end point.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TourEnd) return false

            if (location != other.location) return false

            return true
        }

        override fun hashCode(): Int {
            return location.hashCode()
        }

        override fun toString(): String {
            return "TourEnd(location=$location)"
        }
    }

    /**
     * A start and an end at one location still differ, because markerKey includes the tour type
     * key.
     */
    override val currentStateKey: String
        get() = markerDefinition.markerKey + "-" + location
}
