package de.renmeno.mobile.travelsuite.ui.shared.map

/**
 * Restores the drag blocking of the bottom sheet after a state switch.
 */
internal class DragBlockAfterHidden(
    private val callback: MapViewCallbackImpl,
    private val draggingBlocked: Boolean
) : () -> Unit {
    /**
     * Runs as the completion of a sheet switch and puts back the drag block that was lifted before
     * the switch.
     */
    override fun invoke() {
        callback.interactor.bottomSheetBehavior.blockDragging = draggingBlocked
    }
}
