/*
 * When called, closes the details screen by finishing the activity.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

internal class BottomSheetFinishAction(private val activity: PoiDetailsActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
