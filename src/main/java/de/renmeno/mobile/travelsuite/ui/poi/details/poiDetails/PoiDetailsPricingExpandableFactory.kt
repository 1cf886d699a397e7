/*
 * Builds the expandable pricing row holder. It inflates its layout and checks eight child views by
 * ID, and it requires the root to be a ConstraintLayout. ScalableTextItemBinding then takes that
 * root, the short description and the views under uiPricingSeasons, uiPricingShowMore and
 * uiPricingShowMoreClickArea. PoiDetailsPricingExpandableVH receives the binding together with a
 * TogglePriceExpandAction bound to the activity.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsPricingExpandableVH
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView
import androidutil.AbstractServiceLocator
import app.resources3.LayoutIds
import app.resources3.ViewIds
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import app.ui.binding.ScalableTextItemBinding

class PoiDetailsPricingExpandableFactory(c: Class<*>, private val activity: PoiDetailsActivity)
    : ViewHolderFactory(c) {

    override fun build(parent: ViewGroup): BaseViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(LayoutIds.element_poi_details_pricing_expandable, parent, false) // R.layout.element_poi_details_pricing_expandable

        // Reports a required child view that the inflated layout lacks
        fun missing(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Only checked for presence, not kept in the binding
        AbstractServiceLocator.findDescendantView(view, ViewIds.constraintMainInfo) as ConstraintLayout?
                ?: missing(ViewIds.constraintMainInfo)
        // findById is used without a cast, so the view under endingSpace may be of any class; only
        // its absence fails.
        AbstractServiceLocator.findById(view, ViewIds.endingSpace)
                ?: missing(ViewIds.endingSpace)
        val shortDescription = AbstractServiceLocator.findDescendantView(view, ViewIds.tvShortDescription) as ScalableTextView?
                ?: missing(ViewIds.tvShortDescription)
        // Only checked for presence, not kept in the binding
        AbstractServiceLocator.findDescendantView(view, ViewIds.uiPriceIcon) as AppCompatImageView?
                ?: missing(ViewIds.uiPriceIcon)
        // The root cast sits between lookups. A missing view above is still reported first, and if
        // the root is not a ConstraintLayout the lookups below never run.
        val layout = view as ConstraintLayout
        val ps = AbstractServiceLocator.findDescendantView(view, ViewIds.uiPricingSeasons) as LinearLayoutCompat?
                ?: missing(ViewIds.uiPricingSeasons)
        val psm = AbstractServiceLocator.findDescendantView(view, ViewIds.uiPricingShowMore) as AppCompatImageView?
                ?: missing(ViewIds.uiPricingShowMore)
        // Like endingSpace, the click area is found without a cast, so any view class is accepted.
        val psmca = AbstractServiceLocator.findById(view, ViewIds.uiPricingShowMoreClickArea)
                ?: missing(ViewIds.uiPricingShowMoreClickArea)
        // Only checked for presence, not kept in the binding
        AbstractServiceLocator.findDescendantView(view, ViewIds.uiTvHeader) as ScalableTextView?
                ?: missing(ViewIds.uiTvHeader)

        // The root layout fills both the root and the main container slot
        val singleTextBinding = ScalableTextItemBinding(
                layout,
                shortDescription,
                layout,
                ps,
                psm,
                psmca
        )
        // Every holder gets its own TogglePriceExpandAction, created here for the activity held by
        // this factory.
        return asBaseViewHolder(PoiDetailsPricingExpandableVH(singleTextBinding, TogglePriceExpandAction(activity)))
    }
}
