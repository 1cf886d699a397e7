/*
 * Creates an EmptyStateVH for empty-state items. It is returned directly, without a WrapperVH, and
 * gets no click handler.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.ui.shared.elements.EmptyStateItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.EmptyStateVH

class EmptyStateFactory(clazz: Class<EmptyStateItem>) : TypedViewHolderFactory<EmptyStateItem>(clazz) {
    override fun build(parent: ViewGroup) = EmptyStateVH(parent)
}
