package common.mobile.components.coronainfo.ui.items

import androidx.annotation.StringRes
import base.common.data.geo.location.GeoPoint

/** The rows of the corona detail. */
data class SectionHeaderItem(@StringRes val title: Int)

/** A text, under an optional [title]. */
data class TextItem(val title: String?, val text: String)

/** The evaluation's result. */
data class InfoItem(val text: String)

/** A place on the map. */
data class MapItem(val location: GeoPoint)

/** The row that changes the location. */
class LocationToggleItem

/** The loading row. */
class ListItem
