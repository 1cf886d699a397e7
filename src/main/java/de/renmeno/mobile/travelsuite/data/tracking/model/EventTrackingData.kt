/*
 * Plain enum of nine app areas, with no data or behaviour attached.
 */
package de.renmeno.mobile.travelsuite.data.tracking.model

enum class EventTrackingData {
    Explore,
    Map,
    Onboarding,
    Profiling,
    Bookmark,
    TripDetail,
    TripDetailMap,
    Poi,
    Menu,
}
