package de.renmeno.mobile.travelsuite.ui.shared.map

/**
 * Restores the drag blocking of the bottom sheet after a state switch.
 */
internal class DragBlockAfterShown(
    private val callback: MapViewCallbackImpl,
    private val draggingBlocked: Boolean
) : () -> Unit {
    /**
     * Runs once the sheet is shown again and puts back the drag block that was lifted before the
     * switch.
     */
    override fun invoke() {
        callback.interactor.bottomSheetBehavior.blockDragging = draggingBlocked
    }
}
