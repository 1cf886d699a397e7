/*
 * Tabs of the main screen; each ordinal is also the pager page index.
 */
package de.renmeno.mobile.travelsuite.ui.main

enum class MainActivityPage {
    Explore,
    Place,
    Favorites,
    Travel,
    Menu
}
