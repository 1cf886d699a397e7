package de.renmeno.mobile.travelsuite.ui.main.explore

import android.view.ViewGroup
import core.app.list.holder.TypedViewHolder
import core.app.list.holder.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingVH

/**
 * Needs no adapter; loading rows take only the parent view and have no handler.
 */
class LoadingHolderFactory : TypedViewHolderFactory<LoadingItem>(
    LoadingItem::class.java
) {
    override fun build(parent: ViewGroup): TypedViewHolder<LoadingItem> {
        return LoadingVH(parent)
    }
}
