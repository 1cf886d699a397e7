/*
 * Wraps a forecast item so it can be placed in a ListItem list, with dividers on and null from
 * each margin hook.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders

import app.diff.ItemDiffCallback
import app.diff.WrappedDataItem
import app.listing.ListItem
import weather.forecast2.ForecastItem

class SmallWeatherSummeryWidgetWrapper(data: ForecastItem) : WrappedDataItem(data), ListItem {
    override var showDividers: Boolean = true

    /**
     * ListItem also supplies these diff methods, so the override must name WrappedDataItem to use
     * its comparison of the wrapped data.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T) = super<WrappedDataItem>.areItemsTheSame(other)
    override fun <T : ItemDiffCallback> areContentsTheSame(other: T) = super<WrappedDataItem>.areContentsTheSame(other)

    override fun marginBottom(item: ListItem): Int? = null
    override fun marginEnd(item: ListItem): Int? = null
    override fun marginStart(item: ListItem): Int? = null
    override fun marginTop(item: ListItem): Int? = null
}
