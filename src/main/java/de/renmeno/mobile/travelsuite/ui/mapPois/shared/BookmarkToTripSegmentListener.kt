package de.renmeno.mobile.travelsuite.ui.mapPois.shared

import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.ManageBookmarkViewModel
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.BookmarkListener
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem

/**
 *  Listener which bookmarks the pois from the carousel for a certain trip segment.
 */
internal class BookmarkToTripSegmentListener(private val viewModel: ManageBookmarkViewModel):
    BookmarkListener {

    /**
     * Only trip bookmark clicks are handled here. The poi item and segment id go to the view model
     * unchanged.
     */
    override fun onTripBookmarkClicked(poiItem: BasePoiItem, tripSegmentId: String) {
        viewModel.bookmarkToTripSegment(poiItem, tripSegmentId)
    }
}
