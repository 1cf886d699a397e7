/*
 * Treats two list items as equal exactly when their equals agrees.
 */
package de.renmeno.mobile.travelsuite.ui.main.explore

import io.reactivex.functions.BiFunction

object ExploreNearbyDefaultEquality : BiFunction<Any, Any, Boolean> {
    override fun apply(oldItem: Any, newItem: Any) = oldItem == newItem
}
