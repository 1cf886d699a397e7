/*
 * Builds the directions row holder. It inflates the direction-tour layout and requires an
 * ExpandableTextView and its LinearLayoutCompat container by ID. It binds the root with the text
 * view in an ElementPoiDirectionTourBinding for PoiDirectionTourVH.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDirectionTourVH
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ExpandableTextView
import androidutil.AbstractServiceLocator
import app.resources3.LayoutIds
import app.resources3.ViewIds
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import app.ui.binding.ElementPoiDirectionTourBinding

class PoiDirectionTourFactory(c: Class<*>)
    : ViewHolderFactory(c) {

    override fun build(parent: ViewGroup): BaseViewHolder {
        val context = parent.context
        // attachToRoot is false so the returned view is the row's own root, which the LinearLayout
        // cast below depends on.
        val view = LayoutInflater.from(context)
                .inflate(LayoutIds.element_poi_direction_tour, parent, false) // R.layout.element_poi_direction_tour

        // Reports a required child view that the inflated layout lacks
        fun missing(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val wd = AbstractServiceLocator.findDescendantView(view, ViewIds.uiWayDescription) as ExpandableTextView?
                ?: missing(ViewIds.uiWayDescription)
        // Only checked for presence, not kept in the binding
        AbstractServiceLocator.findDescendantView(view, ViewIds.uiWayDescriptionContainer) as LinearLayoutCompat?
                ?: missing(ViewIds.uiWayDescriptionContainer)

        // Unlike the other manually built bindings here, the root is cast to LinearLayout. A root
        // of any other class throws ClassCastException at this point, after both lookups passed.
        val singleTextBinding = ElementPoiDirectionTourBinding(
                (view as LinearLayout),
                wd
        )
        val pdevh =  PoiDirectionTourVH(singleTextBinding)
        return asBaseViewHolder(pdevh)
    }
}
