/*
 * Creates empty state view holders for the explore list; the base factory receives the item's Java
 * class, and build only wraps the parent.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.ui.shared.elements.EmptyStateItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.EmptyStateVH

class EmptyStateHolderFactory : TypedViewHolderFactory<EmptyStateItem>(
    EmptyStateItem::class.java
) {
    override fun build(parent: ViewGroup): TypedViewHolder<EmptyStateItem> {
        return EmptyStateVH(parent)
    }
}
