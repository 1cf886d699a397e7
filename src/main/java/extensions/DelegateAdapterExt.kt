package extensions

import app.diff.ItemDiffCallback
import app.ui.adapter.DelegateAdapter
import io.reactivex.functions.BiFunction

/**
 * Shows [items], notifying only what changed; the items compare themselves as [ItemDiffCallback]s.
 */
fun DelegateAdapter.sortItems(items: List<*>) {
    sortBy(
        items,
        BiFunction { first, second -> (first as ItemDiffCallback).areItemsTheSame(second as ItemDiffCallback) },
        BiFunction { first, second -> (first as ItemDiffCallback).areContentsTheSame(second as ItemDiffCallback) }
    )
}
