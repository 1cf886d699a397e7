/*
 * Creates loading indicator view holders for the explore list; the base factory receives the
 * loading item's Java class, and build only wraps the parent.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingVH

class LoadingHolderFactory : TypedViewHolderFactory<LoadingItem>(
    LoadingItem::class.java
) {
    override fun build(parent: ViewGroup): TypedViewHolder<LoadingItem> {
        return LoadingVH(parent)
    }
}
