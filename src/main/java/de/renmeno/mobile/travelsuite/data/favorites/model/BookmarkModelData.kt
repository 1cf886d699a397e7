/*
 * Holds one stored bookmark list, which Moshi maps to JSON under the short keys given in the @Json
 * annotations. Apart from getSize and containsPoi, which read only the POI list, its checks and
 * fallbacks defer to the BookmarkKind. The kind's permission set decides whether the list may be
 * renamed, deleted or turned into a trip, and the kind also supplies the default title and icons.
 */
package de.renmeno.mobile.travelsuite.data.favorites.model

import android.content.Context
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.travelsuite.util.extensions.randomId
import java.io.Serializable

/**
 * Trips model data to store a bookmark item
 */
@JsonClass(generateAdapter = true)
@Keep
class BookmarkModelData(
    @Json(name = "id") var docId: String = randomId(),
    @Json(name = "refId") var refId: String = randomId(),
    @Json(name = "title") var _bookmarkTitle: String?,
    @Json(name = "kind") var bookmarkKind: BookmarkKind,
    @Json(name = "pois") var bookmarkPois: List<BookmarkPoi>,
    @Json(name = "type") val type: String = TYPE_KEY,
    @Json(name = "rev") var revision: String? = null
) : Serializable {

    fun getSize() = bookmarkPois.size

    fun getTitle(context: Context): String {
        // A null, empty or whitespace-only stored title falls back to the kind's default name
        // resource; for example, "  " yields the default name.
        return _bookmarkTitle?.takeIf { it.isNotBlank() } ?: context.getString(bookmarkKind.defaultNameRes)
    }

    fun getIconRes(selected: Boolean = false) = if (selected) bookmarkKind.selectedIconRes else bookmarkKind.iconRes

    fun setTitle(title: String) {
        // Without RENAME the call silently does nothing, so callers should check isRenameable
        // first.
        if (bookmarkKind.permissions.contains(BookmarkPermission.RENAME)) {
            _bookmarkTitle = title
        }
    }

    fun containsPoi(poiId: String?): Boolean {
        // A null id returns false and is never compared against the POIs.
        return poiId?.let { bookmarkPois.any { it.id == poiId } } ?: false
    }

    fun isPredefinedList(): Boolean {
        return bookmarkKind != BookmarkKind.CUSTOM
    }


    fun isDeletable(): Boolean {
        return bookmarkKind.permissions.contains(BookmarkPermission.DELETE)
    }

    fun isRenameable(): Boolean {
        return bookmarkKind.permissions.contains(BookmarkPermission.RENAME)
    }

    fun isConvertibleToTrip(): Boolean {
        // Requires both the permission and at least one POI, so an empty list is never
        // convertible.
        return this.bookmarkKind.permissions.contains(BookmarkPermission.CONVERT_TO_TRIP) && bookmarkPois.isNotEmpty()
    }

    companion object {
        const val TYPE_KEY = "trips_bookmark"
    }
}
