/*
 * Base for bottom sheet list items, where both diff checks use equality. For plain classes such as
 * BottomSheetHeaderItem, equality means the same instance.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import app.diff.ItemDiffCallback

interface BottomSheetItem : ItemDiffCallback {

    val itemId: Int?

    var enabled: Boolean

    override fun <T> areItemsTheSame(other: T): Boolean where T : ItemDiffCallback =
        other == this

    override fun <T> areContentsTheSame(other: T): Boolean where T : ItemDiffCallback =
        other == this
}
