/*
 * Describes an add-new row with an icon, a text and a divider flag. Its itemId is fixed, so every
 * instance reports the same id and starts enabled.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.renmeno.mobile.travelsuite.R

class BottomSheetAddNewItem(@DrawableRes val iconDrawableRes: Int, @StringRes val textRes: Int, val showDivider: Boolean) : BottomSheetItem {

    override var enabled: Boolean = true
    override val itemId: Int = R.id.bottom_sheet_new_favorite
}
