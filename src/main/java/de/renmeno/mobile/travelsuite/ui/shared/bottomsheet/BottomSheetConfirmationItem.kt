/*
 * Holds the texts of a confirmation row's positive and negative buttons, by default complete and
 * cancel. Either text may be null, and the item has no itemId.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import androidx.annotation.StringRes
import de.renmeno.mobile.travelsuite.R

class BottomSheetConfirmationItem(
    @StringRes val positiveButtonTextRes: Int? = R.string.button_complete,
    @StringRes val negativeButtonTextRes: Int? = R.string.button_cancel,

    ) : BottomSheetItem {

    /**
     * Null because this row stands for no single action id.
     */
    override val itemId: Int? = null
    override var enabled: Boolean = true

    // Every confirmation item counts as equal to any other confirmation item.
    override fun equals(other: Any?): Boolean {
        return other is BottomSheetConfirmationItem
    }
}
