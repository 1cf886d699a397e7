/*
 * Asks the view model to flip whether the opening hours are expanded.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

internal class ToggleOpeningHoursAction(private val activity: PoiDetailsActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.toggleOpeningHourExpandState()
    }
}
