/*
 * Handles each new POI list result for FavoriteMapActivity. On success it hides the error sheet,
 * sets the empty state and feeds the list to poiAdapter. On failure it either closes the screen
 * after a synced deletion or shows an error whose retry reloads the data.
 */
package de.renmeno.mobile.travelsuite.ui.map

import androidx.lifecycle.Observer

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiListItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingItem
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData

internal class PoiListObserver(private val activity: FavoriteMapActivity) : Observer<FailableData<List<BasePoiListItem>>> {

  override fun onChanged(failableData: FailableData<List<BasePoiListItem>>) {
    if (!failableData.failed) {
      activity.hideErrorSheet()
      val items = failableData.data!!
      val hasLoading: Boolean = items.filterIsInstance<LoadingItem>().any()
      // A loading placeholder counts as data. A list holding only a LoadingItem shows no empty
      // state, while a list of only other row types does.
      val hasData: Boolean = hasLoading || items.filterIsInstance<SmallPoiItem>().any()
      activity.setEmptyState(!hasData)
      if (items.isNotEmpty()) {
        // This is checked before updateItems, so the peek height, map insets and camera move run
        // only when the adapter goes from empty to filled.
        val initial = activity.poiAdapter.items.isNullOrEmpty()
        activity.poiAdapter.updateItems(items, SamePoiIdPredicate, SameItemPredicate)
        if (initial) {
          activity.setBottomSheetPeekHeight {
            activity.setMapInsets()
            activity.moveToPoiLocations()
          }
        }
      }
    } else {
      val exception = failableData.exception!!
      // A synced deletion closes the screen with no error shown and no retry offered.
      if (exception.cause == ExceptionCause.SYNCED_DELETION) {
        activity.finishWithoutTransition()
      } else {
        activity.showError(exception.actionableViewData) {
          activity.hideErrorSheet()
          activity.reloadData()
        }
      }
    }
  }
}
