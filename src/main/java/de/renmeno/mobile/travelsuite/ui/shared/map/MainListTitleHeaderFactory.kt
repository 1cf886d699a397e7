/*
 * Creates the title header row of the main map list by wrapping a MainListTitleHeaderVH in a
 * WrapperVH. It takes no interactor and wires up no actions.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.ui.shared.elements.MainListTitleHeaderItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.MainListTitleHeaderVH
import de.renmeno.mobile.travelsuite.ui.trips.details.WrapperVH

class MainListTitleHeaderFactory(
    clazz: Class<MainListTitleHeaderItem>
) : TypedViewHolderFactory<MainListTitleHeaderItem>(clazz) {
    override fun build(parent: ViewGroup) = WrapperVH(MainListTitleHeaderVH(parent = parent), parent)
}
