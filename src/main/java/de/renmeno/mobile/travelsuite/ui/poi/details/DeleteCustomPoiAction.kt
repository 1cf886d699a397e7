/*
 * Binds the view model's custom POI deletion and finishes the activity from the first callback.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

class DeleteCustomPoiAction(private val activity: PoiDetailsActivity) : () -> Unit {

    override fun invoke() {
        activity.bind(activity.viewModel.deleteCustomPoi(), {
            activity.finish()
        }, { })
    }
}
