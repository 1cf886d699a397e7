/*
 * Runs an optional callback when invoked; a null callback does nothing.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.shared

internal class OnDoneAction(
    private val onDone: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onDone?.invoke()
    }
}
