package de.renmeno.mobile.travelsuite.ui.trips.elements

/**
 * This has no fields; it only marks where the header row goes.
 */
class TripMoreSuggestionsHeaderItem() {
    //every instance of this class is equal to every other
    override fun equals(other: Any?): Boolean {
        return other is TripMoreSuggestionsHeaderItem
    }
}
