/*
 * Builds the route element. The layout is inflated detached, and the GenericActionView with ID
 * uiAction is required. Its FrameLayout root and that view form the ActionViewBinding given to
 * PoiDetailRouteVH.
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
import app.ui.binding.ActionViewBinding
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailRouteVH
import de.renmeno.mobile.travelsuite.ui.shared.viewElements.GenericActionView

class PoiDetailRouteFactory (view: Class<*>) : ViewHolderFactory(view) {

    override fun build(parent: ViewGroup): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.element_poi_detail_route, parent, false)
        val uiAction = ViewBindings.findChildViewById<GenericActionView>(view, ViewIds.uiAction)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewIds.uiAction))
        // The cast throws ClassCastException if the route layout's root is not a FrameLayout.
        return asBaseViewHolder(PoiDetailRouteVH(ActionViewBinding(view as FrameLayout, uiAction)))
    }
}
