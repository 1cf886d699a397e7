/*
 * Builds the list row holder for a data provider entry. It inflates the row layout and looks up a
 * logo image and three text views by ID, in order. It packs them with the ConstraintLayout root
 * into a TicketRowBinding and wraps the resulting PoiDetailDataProviderVH as a BaseViewHolder. The
 * first absent view aborts the build with a NullPointerException that names its resource.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailDataProviderVH
import androidutil.AbstractServiceLocator
import app.resources3.LayoutIds
import app.resources3.ViewIds
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ViewHolderFactory
import recycler.asBaseViewHolder
import app.ui.binding.TicketRowBinding

class PoiDetailDataProviderFactory(c: Class<*>)
    : ViewHolderFactory(c) {

    override fun build(parent: ViewGroup): BaseViewHolder {
        val context = parent.context
        // With attachToRoot false, inflate returns the row's own root, laid out for the parent but
        // not added to it. With true it would return the parent, and the ConstraintLayout cast
        // below would fail.
        val view = LayoutInflater.from(context).inflate(LayoutIds.element_poi_details_data_provider, parent, false) // R.layout.element_poi_details_data_provider

        // Reports a required child view that the inflated layout lacks
        fun missing(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // The cast to a nullable type sends a null lookup on to missing. A view of another class
        // throws ClassCastException here instead.
        val ivP = AbstractServiceLocator.findDescendantView(view, ViewIds.ivProviderLogo) as AppCompatImageView?
                ?: missing(ViewIds.ivProviderLogo)
        val tvDescription = AbstractServiceLocator.findDescendantView(view, ViewIds.tvDescription) as AppCompatTextView?
                ?: missing(ViewIds.tvDescription)
        val tvExpiryMessage = AbstractServiceLocator.findDescendantView(view, ViewIds.tvExpiryMessage) as AppCompatTextView?
                ?: missing(ViewIds.tvExpiryMessage)
        val tvHeader = AbstractServiceLocator.findDescendantView(view, ViewIds.tvHeader) as AppCompatTextView?
                ?: missing(ViewIds.tvHeader)

        // Arguments are positional, and the three text views share one type, so a swap still
        // compiles and only shows up as text in the wrong view.
        val dataProviderBinding = TicketRowBinding(
                (view as ConstraintLayout),
                ivP,
                tvDescription,
                tvExpiryMessage,
                tvHeader
        )
        return asBaseViewHolder(PoiDetailDataProviderVH(dataProviderBinding))
    }
}
