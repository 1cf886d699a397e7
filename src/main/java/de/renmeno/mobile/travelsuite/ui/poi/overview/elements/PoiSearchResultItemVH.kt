/*
 * Binds one point-of-interest search result to a list row: bind fills the title with emphasized
 * text, a location description and an icon, then wires the row and its autocomplete button to the
 * two callbacks given at construction. Each view is looked up by id on every bind and skipped if
 * it is absent. Listeners are set again on each bind, so a reused row always reports the item it
 * currently shows.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements

import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.travelsuite.R as TravelSuiteR
import de.renmeno.mobile.travelsuite.data.geocoding.getGeocodingClass
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiSearchItemData
import de.renmeno.mobile.travelsuite.util.extensions.emphasize
import de.renmeno.mobile.travelsuite.util.extensions.locationDescription
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import de.renmeno.tourset.R

class PoiSearchResultItemVH(
    val parent: ViewGroup,
    val onClick: ((PoiSearchItemData) -> Unit)?,
    val onAutoCompleteClick: ((String) -> Unit)?
) : TypedViewHolder<PoiSearchItemData>(R.layout.element_poi_search_result, parent) {

    override fun bind(dataItem: PoiSearchItemData) {
        // With no usable first search term, the whole title is passed as its own term; otherwise
        // all search terms are passed to emphasize, both times with the black_high color.
        val title = if (dataItem.searchTerms.isNullOrEmpty() || dataItem.searchTerms[0].isBlank()) {
            emphasize(
                dataItem.title,
                listOf(dataItem.title),
                ContextCompat.getColor(context, R.color.black_high)
            )
        } else
            emphasize(dataItem.title, dataItem.searchTerms, ContextCompat.getColor(context, R.color.black_high))
        itemView.findViewById<TextView>(TravelSuiteR.id.tvPoiResultTitle)?.let {
            it.text = title
        }

        itemView.findViewById<ImageButton>(TravelSuiteR.id.btAutoComplete)?.let {
            // The button reports only the title string, and a null onAutoCompleteClick makes the
            // tap do nothing.
            it.setOnClickListener {
                onAutoCompleteClick?.invoke(dataItem.title)
            }
        }

        itemView.findViewById<TextView>(TravelSuiteR.id.tvPoiResultDescription)?.let {
            // Uses the postal address description first; with no address, or when that call
            // returns null, it falls back to the geocoding class's string resource, and with
            // neither the text is set to null.
            it.text = dataItem.postalAddress?.locationDescription(
                context, dataItem.geocodeResultFeature.type, dataItem.geocodeResultFeature.getGeocodingClass()
            ) ?: dataItem.geocodeResultFeature.getGeocodingClass()?.stringRes?.let { ctx -> context.getString(ctx) }
        }

        // Visibility follows the description text just set above.
        val description = itemView.findViewById<TextView>(TravelSuiteR.id.tvPoiResultDescription)?.text
        if (description.isNullOrEmpty()) {
            itemView.findViewById<AppCompatTextView>(TravelSuiteR.id.tvPoiResultDescription)?.makeGone()
        } else {
            itemView.findViewById<AppCompatTextView>(TravelSuiteR.id.tvPoiResultDescription)?.makeVisible()
        }

        itemView.findViewById<AppCompatImageView>(TravelSuiteR.id.ivPoiIcon)?.let {
            it.setImageResource(dataItem.iconRes)
        }

        itemView.setOnClickListener { onClick?.invoke(dataItem) }
    }

}
