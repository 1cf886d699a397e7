/*
 * Accepts any Throwable and drops it without logging or rethrowing.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

internal object BottomSheetErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Ignore
    }
}
