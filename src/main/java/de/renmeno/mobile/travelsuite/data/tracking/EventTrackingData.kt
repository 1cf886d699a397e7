/*
 * A plain enum of nine constants with no properties, so only each constant's name and ordinal tell
 * them apart.
 */
package de.renmeno.mobile.travelsuite.data.tracking

enum class EventTrackingData {
    Explore,
    Map,
    Onboarding,
    Profiling,
    Bookmark,
    TripDetail,
    TripDetailMap,
    Poi,
    Menu;
}
