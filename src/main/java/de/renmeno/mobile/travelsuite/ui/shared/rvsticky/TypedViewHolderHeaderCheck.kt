/*
 * True only for positions whose current adapter item is a StickyHeaderItem; a missing list or
 * position gives false.
 */
package de.renmeno.mobile.travelsuite.ui.shared.rvsticky

import core.base.ui.adapter.TypedViewHolderAdapter

class TypedViewHolderHeaderCheck(val adapter: TypedViewHolderAdapter<Any>): (Int) -> Boolean {
    override fun invoke(position: Int): Boolean {
        return adapter.currentList?.getOrNull(position) is StickyHeaderItem
    }
}
