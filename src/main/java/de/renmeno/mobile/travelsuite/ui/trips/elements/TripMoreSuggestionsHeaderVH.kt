/*
 * Header row for the further suggestions. Its layout has no content that depends on data.
 */
package de.renmeno.mobile.travelsuite.ui.trips.elements

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.tourset.R as TourR

class TripMoreSuggestionsHeaderVH(
    private val parent: ViewGroup
) : TypedViewHolder<TripMoreSuggestionsHeaderItem>(TourR.layout.element_trip_more_suggestions_header, parent) {
    /**
     * The item holds no fields, so there is nothing to bind.
     */
    override fun bind(dataItem: TripMoreSuggestionsHeaderItem) { /*nothing to bind*/
    }
}
