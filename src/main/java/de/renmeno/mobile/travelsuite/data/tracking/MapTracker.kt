/*
 * Reports map-screen actions as events in the Map category, with one fixed action string per
 * method. Product line and tour filter events are labelled with the argument's analyticsLabel.
 * Item events carry the POI id, search events carry the searched text, and the remaining events
 * have no label.
 */
package de.renmeno.mobile.travelsuite.data.tracking

import de.renmeno.mobile.travelsuite.data.filters.TourFilterType
import de.renmeno.mobile.travelsuite.data.poi.models.Productline

internal object MapTracker : BaseCategoryTracker(EventCategory.Map) {

    fun trackMapCarousel() {
        trackEvent("map_carousel")
    }

    fun trackMapCategory(productline: Productline) {
        trackEvent("map_category", productline.analyticsLabel)
    }

    fun trackMapCategoryFilter(filter: TourFilterType) {
        trackEvent("map_category_filter", filter.analyticsLabel)
    }

    fun trackMapCurrentPosition() {
        trackEvent("map_currentposition")
    }

    fun trackMapCurrentPositionLocationPermission() {
        trackEvent("map_currentposition_location")
    }

    fun trackMapFullscreen() {
        trackEvent("map_fullscreen")
    }

    fun trackMapPoiBookmark(poiId: String) {
        // The action here is map_itemlist_bookmark, not map_item_bookmark, so it stays a separate
        // action from map_item_detail below.
        trackEvent("map_itemlist_bookmark", poiId)
    }

    fun trackMapPoiDetail(poiId: String) {
        trackEvent("map_item_detail", poiId)
    }

    fun trackMapSearch(locationName: String, region: String?) {
        // A null region leaves only the location name; otherwise ", region" is appended, e.g.
        // ("Lakeside", "North") gives "Lakeside, North".
        trackEvent("map_search", locationName + (region?.let { ", $region" } ?: ""))
    }

    fun trackMapSearchCancel(searchQuery: String) {
        // The query text is sent unchanged. An empty string still adds an eventLabel entry,
        // because only a null label is left out.
        trackEvent("map_search_cancel", searchQuery)
    }

    fun trackMapShown() {
        trackEvent("map_view")
    }

}
