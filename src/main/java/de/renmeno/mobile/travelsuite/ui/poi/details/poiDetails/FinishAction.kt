/*
 * Finishes the given details activity whenever invoked, closing that screen.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

class FinishAction(private val activity: PoiDetailsActivity) : () -> Unit {
    override fun invoke() = activity.finish()
}
