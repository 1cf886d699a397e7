/*
 * Gives each trackable screen a fixed German label, which getTrackingScreenName returns through
 * the TrackableScreen interface. Renaming a constant leaves its label unchanged, while editing the
 * string changes what is returned.
 */
package de.renmeno.mobile.travelsuite.data.tracking.model

import app.activity.TrackableScreen

@Suppress("EnumEntryName")
enum class TrackingScreen(private val trackingScreenName: String) : TrackableScreen {
    HomeExplore(trackingScreenName = "Entdecken"),
    HomeMap(trackingScreenName = "Karte"),
    HomeBookmarks(trackingScreenName = "Gemerkt"),
    HomeTrips(trackingScreenName = "Reisen"),
    HomeMenu(trackingScreenName = "Menü"),

    DTicketOverview(trackingScreenName = "D-Ticket"),

    PoiDetail(trackingScreenName = "Detailinfo"),
    ProfilingOverview(trackingScreenName = "Freizeitprofil"),
    ;

    override fun getTrackingScreenName(): String = trackingScreenName
}
