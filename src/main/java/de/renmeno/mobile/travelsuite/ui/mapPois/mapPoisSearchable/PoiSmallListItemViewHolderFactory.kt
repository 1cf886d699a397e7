/*
 * Builds the small POI row for the searchable map list. It inflates the row layout and gives the
 * holder the owner's tracking data. Row clicks go to the owner's bottom-sheet callback, and
 * bookmark clicks go to a listener bound to the bookmark view model.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import android.view.LayoutInflater
import android.view.ViewGroup

import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import app.ui.binding.PoiListItemBinding
import app.diff.DelegatingViewHolder

import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.ManageBookmarkViewModel
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.BookmarkToTripSegmentListener
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiSmallListItemVH

class PoiSmallListItemViewHolderFactory(
    viewType: Class<*>,
    private val owner: MapPoisSearchableUiComponent,
    private val bookmarkViewModel: ManageBookmarkViewModel
) : ViewHolderFactory(viewType) {
    override fun build(parent: ViewGroup): BaseViewHolder {
        val binding = PoiListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent
        )
        // owner.eventTrackingData is read once, when the holder is built. The click lambda reads
        // owner.callback on every click, so if that callback is null at that moment the click is
        // dropped.
        val viewHolder = PoiSmallListItemVH(
            binding,
            owner.eventTrackingData,
            onClick = { poi, image ->
                owner.callback?.onBottomSheetPoiClicked(poi, image)
            },
            onBookmarkClicked = BookmarkToTripSegmentListener(bookmarkViewModel)
        )
        // The item holder is wrapped twice.
        return DelegatingViewHolder(DelegatingViewHolder(viewHolder))
    }
}
