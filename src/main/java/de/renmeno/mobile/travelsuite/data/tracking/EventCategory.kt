/*
 * Analytics categories. paramValue is the text written as eventCategory, and each tracker object
 * here passes one of these constants to BaseCategoryTracker.
 */
package de.renmeno.mobile.travelsuite.data.tracking

internal enum class EventCategory(val paramValue: String) {
    Explore("Trips Explore"),
    Map("Trips Map"),
    Onboarding("Trips Onboarding"),
    Profiling("Trips Profiling"),
    Bookmark("Trips Bookmark"),
    Trip("Trips Trip"),
    General("Trips General"),
    Poi("Trips POI"),
    Menu("Trips Menu"),
    Search("Trips Search"),
    MapInteraction("Trips Map Interaction"),
    RoutingLink("Trips Routing Link")
}
