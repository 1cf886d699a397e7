/*
 * Decides whether two carousel items show the same content: two category navigation items or two
 * tour filter items compare with isContentSame, and any other pair compares with equals.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.CategoryNavigationBarItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.TourFilterBarItem

import io.reactivex.functions.BiFunction

/**
 * Compares navigation and filter bar items by their content.
 */
object CarouselItemSameCheck : BiFunction<Any, Any, Boolean> {
    override fun apply(oldItem: Any, newItem: Any): Boolean =
        when {
            (oldItem is CategoryNavigationBarItem && newItem is CategoryNavigationBarItem) -> {
                oldItem.isContentSame(newItem)
            }
            (oldItem is TourFilterBarItem && newItem is TourFilterBarItem) -> {
                oldItem.isContentSame(newItem)
            }
            else -> {
                // A category item paired with a filter item also ends up here and is compared with
                // equals.
                oldItem == newItem
            }
        }
}
