/*
 * Wraps one multi-choice filter, its result count and a loading flag as a row for the filter bar
 * list, with no dividers and no margins of its own. For diffing, any two such rows are the same
 * item, and sameAs decides whether their contents match.
 */
package de.renmeno.mobile.travelsuite.ui.filter.elements

import app.listing.ListItem
import app.diff.ItemDiffCallback
import app.util.sameAs
import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseMultiChoiceFilter

abstract class BaseFilterBarItem<F : BaseMultiChoiceFilter<*>>(
    val filter: F,
    val numOfResults: Int,
    val loading: Boolean
) : ListItem {

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {

        return sameAs(other)
    }

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        // A row matches any other BaseFilterBarItem whatever filter it holds, so only
        // areContentsTheSame tells two of them apart.
        return other is BaseFilterBarItem<*>
    }

    override var showDividers: Boolean = false

    override fun marginBottom(item: ListItem?): Int? {
        return null
    }

    override fun marginEnd(item: ListItem?): Int? {
        return null
    }

    override fun marginStart(item: ListItem?): Int? {
        return null
    }

    override fun marginTop(item: ListItem?): Int? {
        return null
    }

}
