/*
 * Wraps CountryInfoVHData as a list item with dividers on and no margins, and takes both diff
 * checks from WrappedDataItem.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import countryinfo2.CountryInfoVHData
import app.diff.ItemDiffCallback
import app.diff.WrappedDataItem
import app.listing.ListItem

class CountryInfoVHDataWrapper(data: CountryInfoVHData): WrappedDataItem(data), ListItem
 {

    override fun marginStart(other: ListItem): Int? = null
    override fun marginEnd(other: ListItem): Int? = null

    override var showDividers: Boolean = true

    override fun marginTop(other: ListItem): Int? = null
    override fun marginBottom(other: ListItem): Int? = null

    // The super<WrappedDataItem> qualifier selects WrappedDataItem's implementation, since
    // ListItem also declares these methods.
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T) = super<WrappedDataItem>.areItemsTheSame(other)
    override fun <T : ItemDiffCallback> areContentsTheSame(other: T) = super<WrappedDataItem>.areContentsTheSame(other)
}
