/*
 * Runs the optional transition callback, then requests a layout pass on currentLocationFabWrapper
 * when it is not null.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.shared

internal class TransitionDoneAction(
    private val transitionDone: (() -> Unit)?,
    private val component: AbstractMapPoisUiComponent
): () -> Unit {
    override fun invoke() {
        transitionDone?.invoke()
        component.currentLocationFabWrapper?.requestLayout()
    }
}
