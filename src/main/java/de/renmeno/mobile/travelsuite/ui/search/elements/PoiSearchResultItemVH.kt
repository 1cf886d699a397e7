/*
 * Binds one search result row: the emphasized place name, an optional location line, an icon, and
 * two click targets that hand the item or its name back to the screen through optional callbacks.
 */
package de.renmeno.mobile.travelsuite.ui.search.elements

import app.util.hide
import app.util.show
import de.renmeno.mobile.travelsuite.ui.search.model.SearchedLocationInfo
import app.diff.BindingViewHolder
import app.text.buildEmphasizedTextSimple
import app.resources6.ColorIds
import de.renmeno.mobile.travelsuite.databinding.ElementPoiSearchResultBinding
import androidx.core.content.ContextCompat

class PoiSearchResultItemVH constructor(
    itemBinding: ElementPoiSearchResultBinding,
    private val openDetailsCallback: ((SearchedLocationInfo) -> Unit)? = null,
    private val prefillSearchText: ((String) -> Unit)? = null,
) : BindingViewHolder(itemBinding) {
    /**
     * Casts unconditionally, so any other item type fails with ClassCastException.
     */
    override fun bind(dataItem: Any?) {
        bind(dataItem as SearchedLocationInfo)
    }

    fun bind(dataItem: SearchedLocationInfo) {
        // Uses the search terms only when the list is non-empty and its first entry is not blank;
        // otherwise the whole name is passed as the single term.
        val spannable = if (
            !dataItem.searchTerms.isNullOrEmpty()
            && dataItem.searchTerms[0].isNotBlank()
        )
            buildEmphasizedTextSimple(dataItem.name, context, dataItem.searchTerms, ContextCompat.getColor(
                context,
                ColorIds.black_high
            ))
        else
            buildEmphasizedTextSimple(dataItem.name, context, listOf(dataItem.name), ContextCompat.getColor(
                context,
                ColorIds.black_high
            ))

        (binding as ElementPoiSearchResultBinding).subtitleText.text = spannable
        (binding as ElementPoiSearchResultBinding).actionButton.setOnClickListener { autoCompleteItemClick(this, dataItem) }
        (binding as ElementPoiSearchResultBinding).titleText.text = dataItem.locationText

        // The location line is shown only when its text is present.
        if (!dataItem.locationText.isNullOrEmpty())
            (binding as ElementPoiSearchResultBinding).titleText.show()
        else
            (binding as ElementPoiSearchResultBinding).titleText.hide()

        (binding as ElementPoiSearchResultBinding).iconView.setImageResource(dataItem.iconRes)
        (binding as ElementPoiSearchResultBinding).root.setOnClickListener { resultItemClick(this, dataItem) }
    }

    /**
     * The action button passes only the name to prefillSearchText, while a tap on the row passes
     * the whole item to openDetailsCallback. A null callback makes that tap do nothing. Listeners
     * are set again on every bind, so a recycled holder reports its current item.
     */
    companion object{
        private fun autoCompleteItemClick(poiSearchResultItemVH: PoiSearchResultItemVH , searchedLocationInfo: SearchedLocationInfo) {
            poiSearchResultItemVH.prefillSearchText?.invoke(searchedLocationInfo.name)
        }

        private fun resultItemClick(poiSearchResultItemVH: PoiSearchResultItemVH, dataItem: SearchedLocationInfo) {
            poiSearchResultItemVH.openDetailsCallback?.invoke(dataItem)
        }
    }

}
