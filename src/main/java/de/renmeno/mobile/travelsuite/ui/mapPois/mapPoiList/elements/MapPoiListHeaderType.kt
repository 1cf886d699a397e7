/*
 * Maps each header kind to the string resource used to format its item count in the header label.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoiList.elements

import androidx.annotation.StringRes
import app.resources3.StringIds

enum class MapPoiListHeaderType(@StringRes val numberFormattingStringRes: Int) {
    BOOKMARKS(StringIds.bookmark_number_of_pois),
    RECOMMENDATIONS(StringIds.recommendations_number_of_pois),
}
