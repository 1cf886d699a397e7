/*
 * Builds the description element. The layout is inflated detached, and the ExpandableTextView with
 * ID expandableText is required. The holder gets the binding, an expand callback and the initial
 * expanded state from the held PoiDetailsActivity. The factory keeps that activity for its whole
 * lifetime, and every holder's callback captures it.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.resources3.LayoutIds
import app.resources3.ViewIds
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import de.renmeno.mobile.travelsuite.data.tracking.PoiTracker
import app.ui.binding.ElementPoiDetailsDescriptionBinding
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsDescriptionVH
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ExpandableTextView

class PoiDetailDescriptionFactory(view: Class<*>, private val activity: PoiDetailsActivity) : ViewHolderFactory(view) {

    /**
     * In the holder's expand callback, activity.poiId is read only when the callback runs, so an
     * ID set after building is still used; while it is null, the expand goes untracked.
     */
    override fun build(parent: ViewGroup): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.element_poi_details_description, parent, false)
        val expandableText = ViewBindings.findChildViewById<ExpandableTextView>(view, ViewIds.expandableText)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ViewIds.expandableText))
        // descriptionInitiallyExpanded is read each time a holder is built, so later holders take
        // the value current at that moment. Expanding the text is tracked for this POI.
        return asBaseViewHolder(PoiDetailsDescriptionVH(
                ElementPoiDetailsDescriptionBinding(view as LinearLayout,
                expandableText),
        { activity.poiId?.let { PoiTracker.trackPoiDetailDescriptionExpand(it) } },
                activity.descriptionInitiallyExpanded,
        ))
    }

}
