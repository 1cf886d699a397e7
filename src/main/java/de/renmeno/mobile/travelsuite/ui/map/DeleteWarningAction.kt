/*
 * Wraps deleting one point of interest as a no-argument function that can be handed on and run
 * later.
 */
package de.renmeno.mobile.travelsuite.ui.map

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SmallPoiItem

class DeleteWarningAction(
    private val activity: FavoriteMapActivity,
    private val poi: SmallPoiItem,
    private val adapterPos: Int
): Function0<Unit> {
    override fun invoke() {
        // The screen update and snackbar are passed as the callback to removeFromRepository.
        activity.removeFromRepository {
            activity.viewModel.removePoiFromScreen(poi, adapterPos)
            activity.showPoiDeleteSnackbar(poi)
        }
    }
}
