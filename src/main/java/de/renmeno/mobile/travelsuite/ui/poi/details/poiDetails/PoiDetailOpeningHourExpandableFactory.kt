/*
 * Builds the expandable opening-hours panel. The layout is inflated detached from the parent, then
 * each required child is looked up by ID. A missing child ends the build with a
 * NullPointerException that names its resource. Two of these children are only checked and then
 * dropped. The root is cast to ConstraintLayout, and the kept views go into a DetailPanelBinding,
 * which PoiDetailsOpeningHourExpandableVH receives along with a ToggleOpeningHoursAction built on
 * the held activity.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.resources3.LayoutIds
import app.resources3.ViewIds
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import app.ui.binding.DetailPanelBinding
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsOpeningHourExpandableVH
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView

/**
 * The activity is held for the factory's lifetime and passed to a new ToggleOpeningHoursAction for
 * every holder built, so all holders from one factory act on the same activity.
 */
class PoiDetailOpeningHourExpandableFactory(view: Class<*>, private val activity: PoiDetailsActivity) : ViewHolderFactory(view) {

    override fun build(parent: ViewGroup): BaseViewHolder {
        // Inflating with attachToRoot false lets the parent supply layout params without adding
        // the view to it.
        val viewOpeningHour = LayoutInflater.from(parent.context).inflate(LayoutIds.element_poi_details_opening_hour_expandable, parent, false)

        // Only checked for presence, not kept in the binding
        ViewBindings.findChildViewById<ConstraintLayout>(viewOpeningHour, ViewIds.constraintMainInfo)
            ?: throw NullPointerException("Missing required view with ID: " + viewOpeningHour.resources.getResourceName(ViewIds.constraintMainInfo))
        // Lookups run one at a time in this order, so when several IDs are missing, only the first
        // in this sequence is reported.
        val endingSpace = ViewBindings.findChildViewById<View>(viewOpeningHour, ViewIds.endingSpace)
            ?: throw NullPointerException("Missing required view with ID: " + viewOpeningHour.resources.getResourceName(ViewIds.endingSpace))
        // Only checked for presence, not kept in the binding
        ViewBindings.findChildViewById<AppCompatImageView>(viewOpeningHour, ViewIds.ivOpeningHourIcon)
            ?: throw NullPointerException("Missing required view with ID: " + viewOpeningHour.resources.getResourceName(ViewIds.ivOpeningHourIcon))
        val tvClosedDescription = ViewBindings.findChildViewById<ScalableTextView>(viewOpeningHour, ViewIds.tvClosedDescription)
            ?: throw NullPointerException("Missing required view with ID: " + viewOpeningHour.resources.getResourceName(ViewIds.tvClosedDescription))
        val tvNextOpenHourChangeText = ViewBindings.findChildViewById<ScalableTextView>(viewOpeningHour, ViewIds.tvNextOpenHourChangeText)
            ?: throw NullPointerException("Missing required view with ID: " + viewOpeningHour.resources.getResourceName(ViewIds.tvNextOpenHourChangeText))
        val tvOpenDescription = ViewBindings.findChildViewById<ScalableTextView>(viewOpeningHour, ViewIds.tvOpenDescription)
            ?: throw NullPointerException("Missing required view with ID: " + viewOpeningHour.resources.getResourceName(ViewIds.tvOpenDescription))
        val uiClosingHoursLayout = ViewBindings.findChildViewById<LinearLayoutCompat>(viewOpeningHour, ViewIds.uiClosingHoursLayout)
            ?: throw NullPointerException("Missing required view with ID: " + viewOpeningHour.resources.getResourceName(ViewIds.uiClosingHoursLayout))
        val uiOpenHourDivider = ViewBindings.findChildViewById<View>(viewOpeningHour, ViewIds.uiOpenHourDivider)
            ?: throw NullPointerException("Missing required view with ID: " + viewOpeningHour.resources.getResourceName(ViewIds.uiOpenHourDivider))
        // The cast comes after the earlier lookups and throws ClassCastException if the root is
        // not a ConstraintLayout. The later lookups keep using viewOpeningHour, which is the same
        // object.
        val root = viewOpeningHour as ConstraintLayout
        val uiOpeningHourShowMoreClickArea = ViewBindings.findChildViewById<View>(viewOpeningHour, ViewIds.uiOpeningHourShowMoreClickArea)
            ?: throw NullPointerException("Missing required view with ID: " + viewOpeningHour.resources.getResourceName(ViewIds.uiOpeningHourShowMoreClickArea))
        val uiOpeningHoursLayout = ViewBindings.findChildViewById<LinearLayoutCompat>(viewOpeningHour, ViewIds.uiOpeningHoursLayout)
            ?: throw NullPointerException("Missing required view with ID: " + viewOpeningHour.resources.getResourceName(ViewIds.uiOpeningHoursLayout))
        val uiOpeningHoursShowMore = ViewBindings.findChildViewById<AppCompatImageView>(viewOpeningHour, ViewIds.uiOpeningHoursShowMore)
            ?: throw NullPointerException("Missing required view with ID: " + viewOpeningHour.resources.getResourceName(ViewIds.uiOpeningHoursShowMore))
        val uiTvOpenHourHolidayDisclaimer = ViewBindings.findChildViewById<AppCompatTextView>(viewOpeningHour, ViewIds.uiTvOpenHourHolidayDisclaimer)
            ?: throw NullPointerException("Missing required view with ID: " + viewOpeningHour.resources.getResourceName(ViewIds.uiTvOpenHourHolidayDisclaimer))
        val uiTvOpenHourStatus = ViewBindings.findChildViewById<ScalableTextView>(viewOpeningHour, ViewIds.uiTvOpenHourStatus)
            ?: throw NullPointerException("Missing required view with ID: " + viewOpeningHour.resources.getResourceName(ViewIds.uiTvOpenHourStatus))

        // DetailPanelBinding takes every view by position, in the case-sensitive alphabetical
        // order of the view IDs, from endingSpace through uiTvOpenHourStatus. root fills both the
        // first slot and the slot between uiOpenHourDivider and uiOpeningHourShowMoreClickArea.
        // Several arguments share a type, such as the ScalableTextView and LinearLayoutCompat
        // ones, so a reordering still compiles but binds the wrong views; keep this list aligned
        // with the binding's constructor.
        return asBaseViewHolder(PoiDetailsOpeningHourExpandableVH(
                DetailPanelBinding(root,
                endingSpace,
                tvClosedDescription,
                tvNextOpenHourChangeText,
                tvOpenDescription,
                uiClosingHoursLayout,
                uiOpenHourDivider,
                root,
                uiOpeningHourShowMoreClickArea,
                uiOpeningHoursLayout,
                uiOpeningHoursShowMore,
                uiTvOpenHourHolidayDisclaimer,
                uiTvOpenHourStatus,
                ),
            ToggleOpeningHoursAction(activity)
        ))
    }

}
