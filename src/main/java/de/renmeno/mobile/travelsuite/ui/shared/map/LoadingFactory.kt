/*
 * Supplies view holders for loading items, each a LoadingVH wrapped in a WrapperVH. No interactor
 * is needed because no callbacks are passed to the loading row.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.LoadingVH
import de.renmeno.mobile.travelsuite.ui.trips.details.WrapperVH

class LoadingFactory(clazz: Class<LoadingItem>) : TypedViewHolderFactory<LoadingItem>(clazz) {
    override fun build(parent: ViewGroup) = WrapperVH(LoadingVH(parent), parent)
}
