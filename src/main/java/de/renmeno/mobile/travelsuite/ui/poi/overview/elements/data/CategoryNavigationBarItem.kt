/*
 * Wraps the category list as a single ListItem, so the whole bar is one row in a diffed list.
 * fromMapCategory builds a bar with at most one selected category. Any two bars count as the same
 * item, so only areContentsTheSame tells them apart.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import app.diff.ItemDiffCallback
import app.listing.ListItem

/**
 * Data class representing the category navigation bar item that appears in lists.
 */
data class CategoryNavigationBarItem(
    val items: List<CategoryItem>,
) : ListItem {

    override var showDividers: Boolean = true
    
    override fun marginBottom(listItem: ListItem): Int? = null
    override fun marginTop(listItem: ListItem): Int? = null
    override fun marginEnd(listItem: ListItem): Int? = null
    override fun marginStart(listItem: ListItem): Int? = null
    
    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        // Walks this bar's items by index and needs each one to have a counterpart in other with
        // the same category and selection. Position is not compared, a shorter other list gives
        // false, and an empty list here gives true.
        return when (other) {
            is CategoryNavigationBarItem -> items.withIndex().all { (i, item) ->
                other.items.getOrNull(i)?.let { it.mapCategory == item.mapCategory && it.isSelected == item.isSelected } ?: false
            }

            else -> false
        }
    }
    
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return other is CategoryNavigationBarItem
    }
    
    companion object {
        val DEFAULT = CategoryNavigationBarItem(
            items = CategoryItem.DEFAULT_CATEGORIES
        )
        
        fun fromMapCategory(mapCategory: MapCategory?): CategoryNavigationBarItem {
            // Copies each default so that setting the flag below never changes the shared
            // DEFAULT_CATEGORIES instances.
            val items = DEFAULT.items.map { it.copy(isSelected = false) }.toMutableList()
            mapCategory?.let { category ->
                val selectedIndex = items.indexOfFirst { it.mapCategory == category }
                // A null or unmatched category leaves every item unselected. For example, TOURS
                // selects index 1.
                if (selectedIndex != -1) {
                    items[selectedIndex].isSelected = true
                }
            }
            return CategoryNavigationBarItem(items = items)
        }
    }
}
