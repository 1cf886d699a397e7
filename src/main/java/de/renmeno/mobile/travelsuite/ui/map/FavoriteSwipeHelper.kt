/*
 * Adds one red delete button under each swipeable row of the favorite map's point list and
 * decides, per item, how deletion proceeds. Only SmallPoiItem rows can be swiped. For custom
 * points, the view model is asked first whether this is the last bookmark referring to the point,
 * and if so a warning dialog is shown instead of deleting at once. Other points, and custom points
 * that still have bookmarks, are removed from the repository, then dropped from the screen with a
 * snackbar.
 */
package de.renmeno.mobile.travelsuite.ui.map

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.renmeno.mobile.travelsuite.data.favorites.model.PoiType
import de.renmeno.mobile.travelsuite.data.poi.PoiManager
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem
import de.renmeno.mobile.travelsuite.ui.shared.swipe.SimpleSwipeActionButton
import de.renmeno.mobile.travelsuite.util.swipe.PartialSwipeCallback
import de.renmeno.mobile.travelsuite.util.swipe.SwipeActionDrawable
import de.renmeno.tourset.R

import app.util.dpToPx

class FavoriteSwipeHelper(
    private val activity: FavoriteMapActivity,
    context: Context,
    view: RecyclerView,
) : PartialSwipeCallback(
    context,
    view
) {

    override fun instantiateUnderlayButton(
        viewHolder: RecyclerView.ViewHolder,
        swipeActionDrawableButtons: MutableList<SwipeActionDrawable>,
    ) {
        val text = activity.getString(R.string.favorite_item_swipe_delete)
        // The button width is 90 dp converted to pixels for the device's density.
        val width = dpToPx(90)
        val color = ContextCompat.getColor(activity, R.color.closed_red)
        // The callback receives the adapter position; if the item there is not a SmallPoiItem,
        // nothing happens.
        val onClick = { pos: Int ->
            activity.poiAdapter.c[pos]
                .let { it as? SmallPoiItem }
                ?.let { poi ->
                    if (poi.poiData.poiType == PoiType.CUSTOM) {
                        // The bookmark list being removed from depends on which overview the
                        // activity shows; the when covers both overview types.
                        val bookmarkType = when (activity.overviewType) {
                            FavoriteMapOverviewType.FAVORITES -> PoiManager.BookmarkType.FAVORITE_LIST
                            FavoriteMapOverviewType.TRIP -> PoiManager.BookmarkType.TRIP
                        }
                        // The trip segment's id is used when a segment is set; otherwise favorites
                        // must be non-null or this throws.
                        val refId = activity.currentTripSegment?.id ?: activity.favorites!!.refId
                        // The check's result is handled in the lambda passed to bind, so deletion
                        // or the dialog happens only once that result arrives.
                        activity.bind(
                            activity.viewModel.isLastBookmarkToRemoveForPoi(
                                poi.poiData.id, bookmarkType, refId
                            ),
                            { isLastBookmarkToRemove: Boolean ->
                                if (isLastBookmarkToRemove) {
                                    activity.showCustomPoiDeleteWarningDialogBeforeDelete(
                                        poi, poi.poiData.name, pos
                                    )
                                } else {
                                    activity.removeFromRepository {
                                        activity.viewModel.removePoiFromScreen(poi, pos)
                                        activity.showPoiDeleteSnackbar(poi)
                                    }
                                }
                            }
                        )
                    } else {
                        activity.removeFromRepository {
                            activity.viewModel.removePoiFromScreen(poi, pos)
                            activity.showPoiDeleteSnackbar(poi)
                        }
                    }
                }
        }

        swipeActionDrawableButtons.add(SimpleSwipeActionButton(activity, text, width, color, onClick))
    }

    override fun isSwipeSupported(position: Int): Boolean {
        // Only rows whose adapter item is a SmallPoiItem can be swiped.
        return activity.poiAdapter.c[position] is SmallPoiItem
    }
}
