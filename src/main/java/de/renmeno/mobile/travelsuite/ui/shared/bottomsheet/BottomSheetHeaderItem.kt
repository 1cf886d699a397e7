/*
 * A header row carrying its display text, with fixed item id -1 and enabled by default.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

class BottomSheetHeaderItem(
    val text: String
) : BottomSheetItem {

    override val itemId: Int = -1

    override var enabled = true
}
