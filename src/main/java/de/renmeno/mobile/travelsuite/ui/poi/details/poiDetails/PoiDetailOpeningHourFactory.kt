/*
 * Builds the non-expandable opening-hours element. The layout is inflated detached from its
 * parent, and five child IDs are looked up; a missing one throws a NullPointerException with its
 * resource name. Only the closed, open and first-line text views go into the ScalableTextBinding,
 * while ivClock and tvHeader are verified but dropped. The result is a PoiDetailsOpeningHourVH
 * built on that binding.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.resources3.LayoutIds
import app.resources3.ViewIds
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import app.ui.binding.ScalableTextBinding
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsOpeningHourVH
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView

class PoiDetailOpeningHourFactory(view: Class<*>) : ViewHolderFactory(view) {

    override fun build(parent: ViewGroup): BaseViewHolder {
        // attachToRoot is false, so the view gets the parent's layout params but is not added to
        // it here.
        val viewOpeningHour = LayoutInflater.from(parent.context).inflate(LayoutIds.element_poi_details_opening_hour, parent, false)
        // Only checked for presence, not kept in the binding
        ViewBindings.findChildViewById<AppCompatImageView>(viewOpeningHour, ViewIds.ivClock)
            ?: throw NullPointerException("Missing required view with ID: " + viewOpeningHour.resources.getResourceName(ViewIds.ivClock))
        val tvClosedDescription = ViewBindings.findChildViewById<ScalableTextView>(viewOpeningHour, ViewIds.tvClosedDescription)
            ?: throw NullPointerException("Missing required view with ID: " + viewOpeningHour.resources.getResourceName(ViewIds.tvClosedDescription))
        // Only checked for presence, not kept in the binding
        ViewBindings.findChildViewById<ScalableTextView>(viewOpeningHour, ViewIds.tvHeader)
            ?: throw NullPointerException("Missing required view with ID: " + viewOpeningHour.resources.getResourceName(ViewIds.tvHeader))
        val tvOpenDescription = ViewBindings.findChildViewById<ScalableTextView>(viewOpeningHour, ViewIds.tvOpenDescription)
            ?: throw NullPointerException("Missing required view with ID: " + viewOpeningHour.resources.getResourceName(ViewIds.tvOpenDescription))
        val tvdummyFirstLine = ViewBindings.findChildViewById<ScalableTextView>(viewOpeningHour, ViewIds.tvdummyFirstLine)
            ?: throw NullPointerException("Missing required view with ID: " + viewOpeningHour.resources.getResourceName(ViewIds.tvdummyFirstLine))
        // The root must be a ConstraintLayout, or the cast throws ClassCastException. All three
        // text arguments are ScalableTextView and passed by position, in the order closed, open,
        // first line, so a swap compiles but shows text in the wrong view.
        return asBaseViewHolder(PoiDetailsOpeningHourVH(
            ScalableTextBinding(
                viewOpeningHour as ConstraintLayout,
                tvClosedDescription,
                tvOpenDescription,
                tvdummyFirstLine
            )))
    }

}
