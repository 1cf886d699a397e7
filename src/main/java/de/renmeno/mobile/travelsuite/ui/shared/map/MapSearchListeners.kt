/*
 * Declares three search callbacks with no default bodies, so every implementer must handle each
 * one.
 */
package de.renmeno.mobile.travelsuite.ui.shared.map

interface MapSearchListeners {
    fun onSearchClick()
    fun onSearchClearClick()
    fun onNavigationButtonClick()
}
