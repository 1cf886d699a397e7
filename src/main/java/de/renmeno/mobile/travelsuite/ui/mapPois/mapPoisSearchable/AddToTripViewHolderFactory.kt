/*
 * Builds the add-to-trip row for the searchable POI list by inflating its layout and checking that
 * its divider, icon and text views are present. It then joins the root and text view into a
 * binding and hands the row a SearchDestinationToTripAction tied to the shared component.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.diff.DelegatingViewHolder
import app.resources3.LayoutIds
import app.resources3.ViewIds
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import app.ui.binding.ConstraintTextBinding
import androidutil.AbstractServiceLocator.Companion.findChildViewById
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.elements.AddToTripVH

internal class AddToTripViewHolderFactory(oClass: Class<*>, private val component: MapPoisSearchableUiComponent) : ViewHolderFactory(oClass) {

    override fun build(parent: ViewGroup): BaseViewHolder {
        // The row is inflated with attachToRoot false, so the list adapter can add it to the
        // parent itself.
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.element_trip_add_to_trip, parent, false)
        // All required child views must be present, otherwise the id of the first missing one is reported
        var missingId = ViewIds.divider
        // The divider and icon are only checked for presence and are not kept, and only the text
        // view goes into the binding.
        if (findChildViewById<View>(view, missingId) != null) {
            missingId = ViewIds.uiAddToTripIcon
            if (findChildViewById<AppCompatImageView>(view, missingId) != null) {
                missingId = ViewIds.uiAddToTripText
                val textView = findChildViewById<AppCompatTextView>(view, missingId)
                if (textView != null) {
                    // The root is cast to ConstraintLayout, so a layout with another root type
                    // fails here with a ClassCastException rather than the message below.
                    val viewHolder = AddToTripVH(
                        ConstraintTextBinding(view as ConstraintLayout, textView),
                        SearchDestinationToTripAction(component)
                    )
                    // The holder is wrapped in DelegatingViewHolder twice, as the other factories
                    // here also do.
                    return DelegatingViewHolder(DelegatingViewHolder(viewHolder))
                }
            }
        }
        // missingId is advanced before each lookup, so here it holds the first id that came back
        // null, e.g. uiAddToTripIcon when the divider exists but the icon does not.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }
}
