/*
 * Defines one selectable category entry, pairing a MapCategory with its position, and a fixed list
 * of eleven defaults at positions 0 to 10, all unselected. CategoryNavigationBarItem builds its
 * bar from this list and copies the entries before marking one as selected.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

/**
 * isSelected is a var, so an instance can be changed in place. Because it is a constructor
 * property, equals and copy() both take it into account.
 */
data class CategoryItem(
    val position: Int,
    val mapCategory: MapCategory,
    var isSelected: Boolean = false
) {
    companion object {
        /**
         * The list and its instances live in the companion object and are shared, so setting
         * isSelected on an entry here would change it for every reader. fromMapCategory copies the
         * entries before changing any of them.
         */
        val DEFAULT_CATEGORIES = listOf(
            CategoryItem(
                position = 0,
                mapCategory = MapCategory.HIGHLIGHTS,
                isSelected = false

            ),CategoryItem(
                position = 1,
                mapCategory = MapCategory.TOURS,
                isSelected = false
            ),
            CategoryItem(
                position = 2,
                mapCategory = MapCategory.NATURE,
                isSelected = false
            ),
            CategoryItem(
                position = 3,
                mapCategory = MapCategory.ACTIVITIES,
                isSelected = false
                ),
            CategoryItem(
                position = 4,
                mapCategory = MapCategory.ATTRACTIONS,
                isSelected = false
            ),
            CategoryItem(
                position = 5,
                mapCategory = MapCategory.RESTAURANTS,
                isSelected = false
            ),
            CategoryItem(
                position = 6,
                mapCategory = MapCategory.CAMPING,
                isSelected = false
            ),
            CategoryItem(
                position = 7,
                mapCategory = MapCategory.MUSEUM,
                isSelected = false
            ),
            CategoryItem(
                position = 8,
                mapCategory = MapCategory.BUILDINGS,
                isSelected = false
            ),
            CategoryItem(
                position = 9,
                mapCategory = MapCategory.SHOPPING,
                isSelected = false
            ),
            CategoryItem(
                position = 10,
                mapCategory = MapCategory.SERVICE,
                isSelected = false
            )
        )
    }
}
