/*
 * Builds the plain pricing row holder. It inflates its layout and checks four child views for
 * presence and class. It then binds the whole view with the generated
 * ElementPoiDetailsPricingBinding and wraps PoiDetailsPricingVH as a BaseViewHolder.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsPricingVH
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView
import androidutil.AbstractServiceLocator
import app.resources3.LayoutIds
import app.resources3.ViewIds
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import de.renmeno.mobile.travelsuite.databinding.ElementPoiDetailsPricingBinding

class PoiDetailsPricingFactory(c: Class<*>)
    : ViewHolderFactory(c) {

    override fun build(parent: ViewGroup): BaseViewHolder {
        val context = parent.context
        // With attachToRoot false, inflate returns the row root itself, which bind(view) below
        // expects; with true it would return the parent instead.
        val view = LayoutInflater.from(context).inflate(LayoutIds.element_poi_details_pricing, parent, false) // R.layout.element_poi_details_pricing

        // Reports a required child view that the inflated layout lacks
        fun missing(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Only checked for presence, not kept in the binding
        AbstractServiceLocator.findDescendantView(view, ViewIds.ivClock) as AppCompatImageView?
                ?: missing(ViewIds.ivClock)
        // The cast also confirms the short description is a ScalableTextView before the generated
        // binding takes the same view over.
        val tvShortDescription = AbstractServiceLocator.findDescendantView(view, ViewIds.tvShortDescription) as ScalableTextView?
                ?: missing(ViewIds.tvShortDescription)
        // Only checked for presence, not kept in the binding
        AbstractServiceLocator.findDescendantView(view, ViewIds.tvdummyFirstLine) as ScalableTextView?
                ?: missing(ViewIds.tvdummyFirstLine)
        // Every check here throws before bind(view) is reached, so an absent view fails with this
        // factory's message naming its resource.
        AbstractServiceLocator.findDescendantView(view, ViewIds.uiTvHeader) as ScalableTextView?
                ?: missing(ViewIds.uiTvHeader)

        // The layout's generated binding; the holder shows only the short description.
        val tourBinding = ElementPoiDetailsPricingBinding.bind(view)
        return asBaseViewHolder(PoiDetailsPricingVH(tourBinding))
    }
}
