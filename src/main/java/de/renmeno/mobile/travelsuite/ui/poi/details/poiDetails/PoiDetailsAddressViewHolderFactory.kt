/*
 * Inflates the POI details address layout, checks that its action view exists, wraps root and view
 * in a binding for PoiDetailsAddressVH, and adapts that holder to a BaseViewHolder.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.resources3.LayoutIds
import app.resources3.ViewIds
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import app.ui.binding.ActionViewFrameBinding
import androidutil.AbstractServiceLocator
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsAddressVH
import de.renmeno.mobile.travelsuite.ui.shared.viewElements.GenericActionView

/**
 * Builds the address row. It holds no activity reference; the row's click callback does nothing.
 */
class PoiDetailsAddressViewHolderFactory(
    itemClass: Class<*>?,
) : ViewHolderFactory(itemClass) {

    override fun build(parent: ViewGroup): BaseViewHolder {
        // Passing parent gives the row the parent's layout params, while false leaves attaching
        // the view to the caller.
        val root = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.element_poi_details_address, parent, false)

        // A layout without uiAddress fails here, with the ID's resource name in the message.
        val uiAddress = AbstractServiceLocator.findDescendantView(root, ViewIds.uiAddress) as GenericActionView?
        if (uiAddress == null) throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.uiAddress)}")
        // The cast requires the layout root to be a FrameLayout; any other root type throws
        // ClassCastException.
        return asBaseViewHolder(PoiDetailsAddressVH(
            ActionViewFrameBinding(
                root as FrameLayout,
                uiAddress
            ),
            {}
        ))
    }
}
