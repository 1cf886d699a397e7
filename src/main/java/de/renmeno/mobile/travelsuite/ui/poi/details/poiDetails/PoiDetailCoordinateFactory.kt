/*
 * Builds the coordinate element. The layout is inflated without attaching it to the parent, and
 * its GenericActionView with ID uiAction is required. The FrameLayout root and that view form the
 * ActionFrameBinding handed to PoiDetailsCoordinateVH.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import app.resources3.LayoutIds
import app.resources3.ViewIds
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import app.ui.binding.ActionFrameBinding
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsCoordinateVH
import de.renmeno.mobile.travelsuite.ui.shared.viewElements.GenericActionView

class PoiDetailCoordinateFactory(view: Class<*>) : ViewHolderFactory(view) {

    override fun build(parent: ViewGroup): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.element_poi_detail_coordinate, parent, false)
        val uiAction = ViewBindings.findChildViewById<GenericActionView>(view, ViewIds.uiAction)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewIds.uiAction))
        // The cast requires the layout's root to be a FrameLayout; any other root type throws
        // ClassCastException here.
        return asBaseViewHolder(PoiDetailsCoordinateVH(ActionFrameBinding(view as FrameLayout, uiAction)))
    }
}
