/*
 * Models one bookmark list as a mutable, serializable record whose kind decides its icons, its
 * fallback title and which edits are allowed. Moshi maps it through the JSON keys id, refId,
 * title, kind, pois, type and rev. For list diffing, items match by refId alone, while content
 * equality compares all seven stored fields.
 */
package de.renmeno.mobile.travelsuite.data.favorites.model

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

import dl.DrawableResolver

import de.renmeno.mobile.travelsuite.data.poi.model.PoiType

import app.diff.ItemDiffCallback

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
class BookmarkListItem(
    @Json(name = "id") var docId: String = DrawableResolver.generateId(),
    @Json(name = "refId") var refId: String = DrawableResolver.generateId(),
    @Json(name = "title") var _bookmarkTitle: String?,
    @Json(name = "kind") var bookmarkKind: BookmarkKind,
    @Json(name = "pois") var bookmarkPois: List<BookmarkPoi>,
    @Json(name = "type") val type: String = TYPE_KEY,
    @Json(name = "rev") var revision: String? = null
) : Serializable, ItemDiffCallback {

    @DrawableRes
    fun getIconRes(selected: Boolean = false) = if (selected) bookmarkKind.selectedIconRes else bookmarkKind.iconRes

    val size get() = bookmarkPois.size

    /**
     * The call is silently ignored unless the kind grants RENAME, which among the shown kinds only
     * CUSTOM does.
     */
    fun setTitle(title: String) {
        if (bookmarkKind.permissions.contains(BookmarkPermission.RENAME)) _bookmarkTitle = title
    }

    /**
     * A null, empty or whitespace-only stored title, such as "  ", falls back to the kind's
     * default name resource.
     */
    fun getTitle(context: Context): String {
        val title = _bookmarkTitle
        return if (!title.isNullOrBlank()) {
            title
        } else {
            context.getString(bookmarkKind.defaultNameRes)
        }
    }

    /**
     * A null id never matches; otherwise an entry must match both the id and the POI type.
     */
    fun containsPoi(poiId: String?, poiType: PoiType): Boolean = poiId != null && bookmarkPois.any { it.id == poiId && it.poiType == poiType }

    fun isDeletable() = bookmarkKind.permissions.contains(BookmarkPermission.DELETE)

    fun isRenameable() = bookmarkKind.permissions.contains(BookmarkPermission.RENAME)

    /**
     * A CUSTOM list with no POIs still returns false.
     */
    fun isConvertibleToTrip() = bookmarkKind.permissions.contains(BookmarkPermission.CONVERT_TO_TRIP) && bookmarkPois.isNotEmpty()

    fun isPredefinedList(): Boolean = bookmarkKind != BookmarkKind.CUSTOM

    /**
     * Identity rests on refId alone, so a changed docId or title still counts as the same item. A
     * non-BookmarkListItem gives null, which never equals the non-null refId.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T) =
        refId == (other as? BookmarkListItem)?.refId

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T) =
        other is BookmarkListItem && docId == other.docId && refId == other.refId &&
            _bookmarkTitle == other._bookmarkTitle && bookmarkKind == other.bookmarkKind &&
            bookmarkPois == other.bookmarkPois && type == other.type && revision == other.revision

    companion object {
        const val TYPE_KEY = "trips_bookmark"
    }
}
