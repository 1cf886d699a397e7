/*
 * Reacts to new search results on the favorite map. A content-only change just refreshes the
 * carousel, while a full result resets the empty state, markers, carousel, search-here button and
 * camera.
 */
package de.renmeno.mobile.travelsuite.ui.map

import androidx.lifecycle.Observer

import de.renmeno.coreui.AdacButton
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.logic.main.SearchQueryResult
import de.renmeno.mobile.travelsuite.util.extensions.makeGone

class SearchResultObserver(
    private val activity: FavoriteMapActivity
) : Observer<SearchQueryResult> {
    override fun onChanged(result: SearchQueryResult) {
        if (result.onlyContentChanged) {
            activity.updateCarouselItems(result.pois)
        } else {
            activity.setEmptyState(result.pois.isEmpty())
            result.pois
                .map { it.poiData }
                .let { activity.mapView?.addPoiMarkers(it, true) }
            activity.updateCarouselItems(
                result.pois,
                SearchResultCallback(this)
            )
            // The search-here button is hidden and its state set to 0; the view is looked up for
            // each call, and either call is skipped if it is absent.
            activity.findViewById<AdacButton>(R.id.uiSearchHereButton)?.makeGone()
            activity.findViewById<AdacButton>(R.id.uiSearchHereButton)?.setState(0)
            activity.setMapInsets()
            activity.moveToPoiLocations()
        }
    }
}
