/*
 * Routes one click listener to one of five click actions chosen by kind, casting receiver and
 * argument to the types that action expects. A mismatched type for the chosen kind throws a
 * ClassCastException at click time.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements

import android.content.Context
import android.view.View
import entries.EntryItem
import listing.ItemAdapter
import net.norrorel.sdk.CMPConsentTool
import options.OptionItem
import options.OptionView
import app.forecast.ListItem

// kind selects the click action to run; receiver and argument are its operands
class DispatchingClickListener(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?
) : View.OnClickListener {

    /**
     * Kind 4 matches no case, so it reaches the else branch with the URL as receiver and the
     * context as argument.
     */
    constructor(context: Context, url: String) : this(4, url, context)

    override fun onClick(view: View) {
        when (kind) {
            0 -> SearchEditView.handleClick(receiver as SearchEditView, argument as Context, view)
            1 -> OptionView.onItemClicked(receiver as OptionView, argument as OptionItem)
            2 -> {
                val adapter = receiver as ItemAdapter
                val dataItem = argument as ListItem
                // Kind 2 does nothing when the adapter has no click handler set.
                @Suppress("UNCHECKED_CAST")
                (adapter.onItemClick as ((ListItem) -> Unit)?)?.invoke(dataItem)
            }
            3 -> {
                val adapter = receiver as ItemAdapter
                val dataItem = argument as EntryItem
                @Suppress("UNCHECKED_CAST")
                (adapter.onItemClick as (EntryItem) -> Unit).invoke(dataItem)
            }
            else -> CMPConsentTool.a(argument as Context, receiver as String, view)
        }
    }
}
