/*
 * Turns a deeplink type string into a DeeplinkType entry and keeps constant keys for deeplink
 * parameters. fromString checks the value against each entry's text, ignoring case, and returns
 * null when nothing matches.
 */
package de.renmeno.mobile.travelsuite.util.deeplink

/**
 * This enum class contains possible deeplink destinations/types.
 *
 */
enum class DeeplinkType(val text: String) {
    EXPLORE("explore"),
    SEARCH("search"),
    /**
     * Matching uses the text, not the entry name, so "Bookmarks" gives BOOKMARK but "bookmark"
     * gives null.
     */
    BOOKMARK("bookmarks"),
    TRIP("trips"),
    PROFILE("profile"),
    POI("poi");

    companion object {
        const val DEEPLINK_CENTER_KEY = "center"
        const val DEEPLINK_QUERY_KEY = "query"
        const val DEEPLINK_CATEGORY_KEY = "category"
        const val DEEPLINK_ID_KEY = "id"
        const val DEEPLINK_RADIUS_KEY = "radius"
        const val DEEPLINK_LIST_KEY = "list"
        const val DEEPLINK_PRODUCTLINE_KEY = "productline"

        /**
         * Find the corresponding enum according to its string value.
         * [value] is not case sensitive.
         */
        fun fromString(value: String?): DeeplinkType? {
            // equals with a null value is false, so null input falls through to else.
            return when {
                EXPLORE.text.equals(value, true) -> EXPLORE
                SEARCH.text.equals(value, true) -> SEARCH
                BOOKMARK.text.equals(value, true) -> BOOKMARK
                TRIP.text.equals(value, true) -> TRIP
                PROFILE.text.equals(value, true) -> PROFILE
                POI.text.equals(value, true) -> POI
                else -> null
            }
        }
    }
}
