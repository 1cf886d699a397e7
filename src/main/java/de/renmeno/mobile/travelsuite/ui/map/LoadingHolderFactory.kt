/*
 * Supplies a LoadingVH for each LoadingItem row. The class argument goes unchanged to
 * TypedViewHolderFactory, and the factory keeps no other state.
 */
package de.renmeno.mobile.travelsuite.ui.map

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingVH

internal class LoadingHolderFactory(c: Class<LoadingItem>)
    : TypedViewHolderFactory<LoadingItem>(c) {
    override fun build(parent: ViewGroup): TypedViewHolder<LoadingItem> {
        return LoadingVH(parent)
    }
}
