package de.renmeno.mobile.travelsuite.ui.mapPois.shared

import de.renmeno.mobile.travelsuite.ui.mapPois.shared.model.BottomSheetConfig

/**
 *  Called once the bottom sheet transition is done to make the bottom sheet non-hideable
 *  and block dragging depending on the input [config].
 */
internal class BottomSheetStateAction(
    private val config: BottomSheetConfig,
    private val component: AbstractMapPoisUiComponent,
    private val transitionDone: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        // These flags only switch the sheet to non-hideable or blocked. A config allowing either
        // leaves the current behavior unchanged.
        if (!config.hideable) {
            component.bottomSheetBehavior.isHideable = false
        }
        if (config.draggingBlocked) {
            component.bottomSheetBehavior.blockDragging = true
        }

        // The caller's callback runs only after the sheet state is applied.
        transitionDone?.invoke()
    }
}
