/*
 * Reports explore-screen actions as events in the Explore category through
 * BaseCategoryTracker.trackEvent. Each method fixes the action string and, where a label applies,
 * turns its argument into one. Enum arguments give their analyticsLabel, numbers and flags become
 * short text, and ids and queries are passed through unchanged.
 */
package de.renmeno.mobile.travelsuite.data.tracking

import de.renmeno.mobile.travelsuite.data.filters.CategoryFilterSubject

internal object ExploreTracker : BaseCategoryTracker(EventCategory.Explore) {

    fun trackExploreCoronaBox(coronaBoxType: CoronaBoxType) {
        trackEvent("explore_coronabox", coronaBoxType.analyticsLabel)
    }

    fun trackExploreCoronaDetail(isExtended: Boolean) {
        // The flag picks one of two fixed labels: "A-B" when true, "A" otherwise.
        trackEvent("explore_coronabox_detail", if (isExtended) "A-B" else "A")
    }

    fun trackExploreCountryAppear() {
        trackEvent("explore_countryinfo")
    }

    fun trackExploreCountryDetail() {
        trackEvent("explore_countryinfo_detail")
    }

    fun trackExploreFilterDistance(distance: Int) {
        // The distance is sent as plain decimal text, e.g. 5 becomes "5", with no unit added.
        trackEvent("explore_filter_distance", distance.toString())
    }

    fun trackExploreFilterInterest(interest: CategoryFilterSubject) {
        trackEvent("explore_interests", interest.analyticsLabel)
    }

    fun trackExploreLocationPermission() {
        trackEvent("explore_location")
    }

    fun trackExploreMoreItems() {
        trackEvent("explore_more_items")
    }

    fun trackExplorePoiBlacklist() {
        trackEvent("explore_item_blacklist")
    }

    fun trackExplorePoiBookmark(poiId: String) {
        trackEvent("explore_item_bookmark", poiId)
    }

    fun trackExplorePoiDetail(poiId: String) {
        trackEvent("explore_item_detail", poiId)
    }

    fun trackExploreSearch(locationName: String, region: String?) {
        // The region is appended after a comma and space only when present: ("Lakeside", "North")
        // gives "Lakeside, North", and ("Lakeside", null) gives "Lakeside".
        trackEvent("explore_search", locationName + (region?.let { ", $region" } ?: ""))
    }

    fun trackExploreSearchCancel(searchQuery: String) {
        trackEvent("explore_search_cancel", searchQuery)
    }

    fun trackExploreShown(position: String?) {
        // A null position is reported as the literal "currentPos", the same fallback the weather
        // detail event below uses.
        trackEvent("explore_view", position ?: "currentPos")
    }

    fun trackExploreWeatherDetail(position: String?) {
        trackEvent("explore_weather_detail", position ?: "currentPos")
    }
}
