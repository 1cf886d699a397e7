/*
 * List entry for a trip's map section, holding the destination, its coordinates, optional
 * bookmarks and an optional bounding box; dividers default on.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import app.listing.ListItem
import app.maps.LatLon

data class TripMapSectionItem(
    val destinationName: String,
    val latLon: LatLon,
    val bookmarks: List<BookmarkPoi>?,
    val bbox: BoundingBox? = null,
) : ListItem {

    override var showDividers: Boolean = true
}
