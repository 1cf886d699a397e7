/*
 * Blank-gap list entry sized by a dimension resource; data-class equality makes spacers of equal
 * height identical to the diff.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import androidx.annotation.DimenRes
import app.diff.ItemDiffCallback

data class EmptySpaceItem(@DimenRes val heightDimenRes: Int) : ItemDiffCallback {

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T) = other == this

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T) = other == this
}
