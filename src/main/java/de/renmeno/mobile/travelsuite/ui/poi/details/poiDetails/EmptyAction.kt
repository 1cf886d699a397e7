/*
 * Callback with no effect: invoking it only returns Unit.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
