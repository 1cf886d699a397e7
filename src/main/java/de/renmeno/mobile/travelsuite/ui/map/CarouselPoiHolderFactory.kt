/*
 * Builds the carousel view holder for CarouselPoiItem rows on FavoriteMapActivity. A tap opens
 * PoiDetailsActivity for that item's poiData without a transition, passing along the activity's
 * current trip segment, trip and favorites.
 */
package de.renmeno.mobile.travelsuite.ui.map

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.data.tracking.EventTrackingData
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsActivity
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.PoiCarouselListItemVH
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CarouselPoiItem

internal class CarouselPoiHolderFactory(c: Class<CarouselPoiItem>, private val activity: FavoriteMapActivity)
	: TypedViewHolderFactory<CarouselPoiItem>(c) {
	override fun build(parent: ViewGroup): TypedViewHolder<CarouselPoiItem> {
		// Those activity values are read when the tap happens, not when the holder is built. The
		// second argument of the click lambda is ignored.
		return PoiCarouselListItemVH(parent,
				EventTrackingData.Bookmark
		) { poi, _ ->
			PoiDetailsActivity.showFromImage(poi.poiData, activity,
					withTransition = false,
					currentTripSegment = activity.currentTripSegment,
					trip = activity.trip,
					favorites = activity.favorites)
		}
	}
}
