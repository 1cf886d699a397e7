/*
 * Toggles the price section's expanded state through the activity's view model on each invoke.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

class TogglePriceExpandAction(private val activity: PoiDetailsActivity) : () -> Unit {
    override fun invoke() = activity.viewModel.togglePriceExpandState()
}
