/*
 * Inflates the contact-info element and wraps it in a PoiDetailsContactVH. Each required child is
 * looked up by ID: three BorderlessIconTextButton instances and two plain views. A missing child
 * stops the build with a NullPointerException that names that ID's resource. The root is cast and
 * the binding assembled only after all lookups succeed.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.resources3.LayoutIds
import app.resources3.ViewIds
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import app.ui.binding.IconButtonsBinding
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.BorderlessIconTextButton
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsContactVH

class PoiDetailContactFactory(view: Class<*>) : ViewHolderFactory(view) {

    override fun build(parent: ViewGroup): BaseViewHolder {
        // attachToRoot is false, so the parent supplies layout params but the view is not added to
        // it here.
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.element_poi_details_contact_info, parent, false)
        val btPoiContactCall = ViewBindings.findChildViewById<BorderlessIconTextButton>(view, ViewIds.btPoiContactCall)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewIds.btPoiContactCall))
        val btPoiContactEmail = ViewBindings.findChildViewById<BorderlessIconTextButton>(view, ViewIds.btPoiContactEmail)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewIds.btPoiContactEmail))
        val btPoiContactWeb = ViewBindings.findChildViewById<BorderlessIconTextButton>(view, ViewIds.btPoiContactWeb)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewIds.btPoiContactWeb))
        val divider1 = ViewBindings.findChildViewById<View>(view, ViewIds.divider1)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewIds.divider1))
        val divider2 = ViewBindings.findChildViewById<View>(view, ViewIds.divider2)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewIds.divider2))
        // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
        // Binding arguments are positional, and the two dividers share a type, so swapping them
        // still compiles but binds the wrong view.
        return asBaseViewHolder(PoiDetailsContactVH(
            IconButtonsBinding(view as LinearLayout,
                btPoiContactCall,
                btPoiContactEmail,
                btPoiContactWeb,
                divider1,
                divider2
            )))

    }
}
