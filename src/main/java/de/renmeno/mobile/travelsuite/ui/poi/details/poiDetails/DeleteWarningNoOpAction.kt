/*
 * Action that does nothing when invoked, for places needing a delete-warning callback.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

object DeleteWarningNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
