/*
 * Builds the add-to-trip list entry by placing an AddToTripVH inside a WrapperVH. Its tap is
 * routed to the interactor's item action listeners.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.travelsuite.ui.trips.details.WrapperVH
import de.renmeno.mobile.travelsuite.ui.trips.elements.AddToTripVH
import de.renmeno.mobile.travelsuite.ui.trips.elements.data.AddToTripItem

class AddToTripFactory(
    clazz: Class<AddToTripItem>,
    private val interactor: MapUiInteractorImpl
) : TypedViewHolderFactory<AddToTripItem>(clazz) {
    override fun build(parent: ViewGroup) = WrapperVH(
        AddToTripVH(parent, {
            // Nothing happens when no listeners are set.
            interactor.itemActionListeners?.onSearchDestinationToTripClick()
        }),
        parent
    )
}
