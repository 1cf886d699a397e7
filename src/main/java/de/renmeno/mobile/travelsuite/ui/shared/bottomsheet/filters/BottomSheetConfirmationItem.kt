/*
 * Marks the confirm and cancel row of a bottom sheet list, with optional button label resources.
 * The equals override ignores all fields, so any two instances compare equal.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.filters

import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem
import de.renmeno.tourset.R

class BottomSheetConfirmationItem(
    val positiveButtonTextRes: Int? = R.string.button_complete,
    val negativeButtonTextRes: Int? = R.string.button_cancel
) : BottomSheetItem {
    override var itemId: Int? = null
    override var enabled: Boolean = true

    override fun equals(other: Any?): Boolean {
        return other is BottomSheetConfirmationItem
    }
}
