/*
 * Builds the long general-info element. The layout's root must be a LinearLayoutCompat, or the
 * cast throws ClassCastException. It must also hold ScalableTextView children with IDs
 * tvDescription and tvTitle; a missing child throws a NullPointerException with its resource name.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings
import app.resources3.LayoutIds
import app.resources3.ViewIds
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import app.ui.binding.ScalableTextPairBinding
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailGeneralLongInfoVH
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView
import android.view.LayoutInflater

class PoiDetailGeneralLongInfoFactory(view: Class<*>) : ViewHolderFactory(view) {

    override fun build(parent: ViewGroup): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.element_poi_details_general_long_info, parent, false)
        val tvDescription = ViewBindings.findChildViewById<ScalableTextView>(view, ViewIds.tvDescription)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvDescription))
        val tvTitle = ViewBindings.findChildViewById<ScalableTextView>(view, ViewIds.tvTitle)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvTitle))
        // Both text views share a type and are passed by position, description first, so swapping
        // them compiles but puts each text in the other's view.
        return  asBaseViewHolder(PoiDetailGeneralLongInfoVH(
            ScalableTextPairBinding(view as LinearLayoutCompat, tvDescription, tvTitle)))
    }
}
