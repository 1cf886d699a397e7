/*
 * Gives each trip-screen action its own method. Each method passes a fixed event name to the
 * inherited trackEvent of a tracker bound to the Trip category. Some also pass a trip id, POI id
 * or search text as the label. The object keeps no state of its own, so the calls may come in any
 * order.
 */
package de.renmeno.mobile.travelsuite.data.tracking

internal object TripTracker : BaseCategoryTracker(EventCategory.Trip) {
    fun trackTripShown(tripCoreId: Int) {
        trackEvent("trips_view", labelParam = tripCoreId.toString())
    }

    /**
     * A null id stays a null label here instead of being turned into text.
     */
    fun trackTripDetailShown(tripCoreId: Int?) {
        trackEvent("tripdetail_view", labelParam = tripCoreId?.toString())
    }

    fun trackTripAddTrip() {
        trackEvent("trips_addtripstart")
    }

    fun trackTripAddTripFinish(tripCoreId: Int) {
        trackEvent("trips_addtripfinish", tripCoreId.toString())
    }

    fun trackTripDeleteTrip() {
        trackEvent("trips_deletetrip")
    }

    fun trackTripCurrentPosition() {
        trackEvent("tripdetail_map_currentposition")
    }

    fun trackTripLocationPermission() {
        trackEvent("tripdetail_map_location")
    }

    fun trackTripPoiBlackList() {
        trackEvent("tripdetail_item_blacklist")
    }

    /**
     * The POI id string goes out unchanged as the label. The list and map bookmark events below
     * use the same label but different event names, so the two entry points stay apart.
     */
    fun trackTripPoiDetail(poiId: String) {
        trackEvent("tripdetail_item_detail", labelParam = poiId)
    }

    fun trackTripMoreItems() {
        trackEvent("tripdetail_more_items")
    }

    fun trackTripDetailWeatherDetail() {
        trackEvent("tripdetail_weather_detail")
    }

    fun trackTripDetailCountryDetail() {
        trackEvent("tripdetail_country_detail")
    }

    fun trackTripDetailMapPoiBookmark(poiId: String) {
        trackEvent("tripdetail_mapview_bookmark", labelParam = poiId)
    }

    fun trackTripDetailPoiBookmark(poiId: String) {
        trackEvent("tripdetail_bookmark", labelParam = poiId)
    }

    fun trackTripDetailAdacRecommendedPois() {
        trackEvent("tripdetail_adactips_details")
    }

    fun trackTripDownload() {
        trackEvent("trip_download")
    }

    fun trackTripOfflineDelete() {
        trackEvent("trip_deleteoffline")
    }

    /**
     * The query typed at the moment of cancelling is sent as the label as it stands, so an empty
     * search gives an empty label.
     */
    fun trackTripSearchCancel(searchQuery: String) {
        trackEvent("trip_addtripsearch_cancel", labelParam = searchQuery)
    }
}
