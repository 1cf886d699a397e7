/*
 * Forwards trip bookmark clicks to the bookmark view model, passing the item and category id
 * unchanged to bookmarkToTripSegment, which decides how the trip segment changes.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.ManageBookmarkViewModel
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.BookmarkListener
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem

class BookmarkListenerAdapter(private val model: ManageBookmarkViewModel) : BookmarkListener {
    override fun onTripBookmarkClicked(item: BasePoiItem, categoryId: String) {
        model.bookmarkToTripSegment(item, categoryId)
    }
}
