/*
 * Supplies view holders for divider items in the map list, each a DividerVH inside a WrapperVH.
 * The factory holds no state and needs no interactor.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.ui.shared.elements.DividerItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.DividerVH
import de.renmeno.mobile.travelsuite.ui.trips.details.WrapperVH

class DividerFactory(
    clazz: Class<DividerItem>
) : TypedViewHolderFactory<DividerItem>(clazz) {
    override fun build(parent: ViewGroup) = WrapperVH(DividerVH(parent), parent)
}
