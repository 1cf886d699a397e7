/*
 * Sets the interactor's bottom sheet blocked state for the list it was built with, then clears the
 * interactor's bottomSheetItemsLaidOut slot.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import de.renmeno.mobile.travelsuite.ui.shared.elements.ActionableErrorViewData

internal class SetupObserversBottomSheetLaidOut(
        private val observer: SetupObserversItemsObserver,
        private val items: List<Any>
): (() -> Unit) {

    override fun invoke() {
        val errorItemsAvailable = items.filterIsInstance<ActionableErrorViewData>().any()

        // Error items win: with one in the list the sheet is unblocked even when no product line
        // is selected.
        when {
            errorItemsAvailable -> {
                // unblock bottom sheet
                observer.interactor.setBottomSheetBlockedState(false)
            }

            observer.interactor.selectedProductline == null -> {
                // block bottom sheet
                observer.interactor.setBottomSheetBlockedState(true)
            }

            else -> {
                // unblock bottom sheet
                observer.interactor.setBottomSheetBlockedState(false)
            }
        }

        // Cleared whichever branch ran.
        observer.interactor.bottomSheetItemsLaidOut = null
    }
}
