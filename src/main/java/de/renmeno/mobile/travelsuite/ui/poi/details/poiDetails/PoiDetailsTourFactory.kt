/*
 * Builds the tour details row holder. It inflates the tour layout and checks ten child views by ID
 * and class, a divider and nine tour rows. It then binds the view with the generated
 * ElementPoiDetailsTourBinding for PoiDetailsTourVH. Six rows must be PoiDetailsTourSingleInfo and
 * three PoiDetailsTourSingleInfoLong. The checks run in order, so the first absent or mistyped
 * view stops the build.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsTourSingleInfo
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsTourSingleInfoLong
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsTourVH
import androidutil.AbstractServiceLocator
import app.resources3.LayoutIds
import app.resources3.ViewIds
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import de.renmeno.mobile.travelsuite.databinding.ElementPoiDetailsTourBinding

/**
 * Unlike the header, gallery and expandable pricing factories, this one takes no activity, and its
 * holder gets no action.
 */
class PoiDetailsTourFactory(c: Class<*>)
        : ViewHolderFactory(c) {
    override fun build(parent: ViewGroup): BaseViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(LayoutIds.element_poi_details_tour, parent, false) // R.layout.element_poi_details_tour

        // Reports a required child view that the inflated layout lacks
        fun missing(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // The divider is found without a cast, so any view class is accepted for it; only its
        // absence fails.
        val sliid = AbstractServiceLocator.findById(view, ViewIds.uiShortLongInfoDivider)
                ?: missing(ViewIds.uiShortLongInfoDivider)
        // These checks fail with this factory's message, naming the resource, before bind(view)
        // below is ever called.
        val ta = AbstractServiceLocator.findDescendantView(view, ViewIds.uiTourAscent) as PoiDetailsTourSingleInfo?
                ?: missing(ViewIds.uiTourAscent)
        val td = AbstractServiceLocator.findDescendantView(view, ViewIds.uiTourDescent) as PoiDetailsTourSingleInfo?
                ?: missing(ViewIds.uiTourDescent)
        val tdistance = AbstractServiceLocator.findDescendantView(view, ViewIds.uiTourDistance) as PoiDetailsTourSingleInfo?
                ?: missing(ViewIds.uiTourDistance)
        val tduration = AbstractServiceLocator.findDescendantView(view, ViewIds.uiTourDuration) as PoiDetailsTourSingleInfo?
                ?: missing(ViewIds.uiTourDuration)
        // Equipment, security and tip use the long row type. Changing a row's class in the layout
        // without changing its cast here throws ClassCastException.
        val teq = AbstractServiceLocator.findDescendantView(view, ViewIds.uiTourEquipment) as PoiDetailsTourSingleInfoLong?
                ?: missing(ViewIds.uiTourEquipment)
        val tmaxh = AbstractServiceLocator.findDescendantView(view, ViewIds.uiTourMaximumHeight) as PoiDetailsTourSingleInfo?
                ?: missing(ViewIds.uiTourMaximumHeight)
        val tminh = AbstractServiceLocator.findDescendantView(view, ViewIds.uiTourMinimumHeight) as PoiDetailsTourSingleInfo?
                ?: missing(ViewIds.uiTourMinimumHeight)
        val ts = AbstractServiceLocator.findDescendantView(view, ViewIds.uiTourSecurity) as PoiDetailsTourSingleInfoLong?
                ?: missing(ViewIds.uiTourSecurity)
        val tt = AbstractServiceLocator.findDescendantView(view, ViewIds.uiTourTip) as PoiDetailsTourSingleInfoLong?
                ?: missing(ViewIds.uiTourTip)

        // The layout's generated binding holds the divider and the tour rows checked above.
        val tourBinding = ElementPoiDetailsTourBinding.bind(view)
        // PoiDetailsTourVH receives only the generated binding, with no callback or activity.
        return asBaseViewHolder(PoiDetailsTourVH(tourBinding))
    }
}
