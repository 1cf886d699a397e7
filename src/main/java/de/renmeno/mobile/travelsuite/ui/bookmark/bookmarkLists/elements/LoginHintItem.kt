package de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements

import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripsListItem

/**
 * Both hint kinds use this class; the view holder picks the text from loginHintType.
 */
class LoginHintItem(val loginHintType: LoginHintType) : TripsListItem {
    // Any two login hints are treated as equal, regardless of their type.
    override fun equals(other: Any?): Boolean {
        return other is LoginHintItem
    }
}
