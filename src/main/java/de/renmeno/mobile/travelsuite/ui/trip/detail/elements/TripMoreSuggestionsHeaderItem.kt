/*
 * Stateless header; any two instances compare equal, so list diffing treats them as one item.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.elements

import app.listing.ListItem

class TripMoreSuggestionsHeaderItem : ListItem {

    override fun equals(other: Any?): Boolean {
        return other is TripMoreSuggestionsHeaderItem
    }

    override var showDividers: Boolean = false
}
