/*
 * Dismiss value type that BottomSheetDialog hands to actionDismiss on cancel.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

enum class BottomSheetDismissItem(override val itemId: Int, val text: Int? = null, val iconRes: Int? = null, override var enabled: Boolean = true) : BottomSheetItem {

}
