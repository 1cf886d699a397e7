/*
 * Enumerates three bookmark list kinds. Each kind bundles a default-name string resource, the
 * permissions its lists get, and an unselected and a selected icon resource. Moshi reads and
 * writes a kind by its @Json key, while fromString maps free text onto a kind and never fails.
 * BookmarkListItem reads these fields to decide titles, icons and allowed actions.
 */
package de.renmeno.mobile.travelsuite.data.favorites.model

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes

import app.resources3.DrawableIds
import app.resources3.StringIds

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@Keep
@JsonClass(generateAdapter = false)
enum class BookmarkKind(
    @StringRes val defaultNameRes: Int,
    val permissions: List<BookmarkPermission>,
    @DrawableRes val iconRes: Int,
    @DrawableRes val selectedIconRes: Int
) : Serializable {
    /**
     * Empty permissions, here and for PLACES_TO_VISIT, make lists of this kind fixed: they cannot
     * be renamed, deleted or converted to a trip.
     */
    @Json(name = FAVORITES_KEY)
    FAVORITES(
        StringIds.bookmark_list_favorites,
        emptyList(),
        DrawableIds.ic_bookmark_filled_black_secondary,
        DrawableIds.ic_heart_yellow_primary,
    ),

    @Json(name = PLACES_TO_VISIT_KEY)
    PLACES_TO_VISIT(
        StringIds.bookmark_list_want_to_visit,
        emptyList(),
        0,
        DrawableIds.ic_pin_sticky_yellow_primary
    ),

    /**
     * This is the only kind that grants any permission, and BookmarkListItem.isPredefinedList
     * treats every other kind as predefined.
     */
    @Json(name = CUSTOM_KEY)
    CUSTOM(
        StringIds.bookmark_list_custom_fallback,
        listOf(BookmarkPermission.RENAME, BookmarkPermission.DELETE, BookmarkPermission.CONVERT_TO_TRIP),
        DrawableIds.ic_list_bullet_black_secondary,
        DrawableIds.ic_list_bullet_yellow_primary,
    );

    companion object {

        const val FAVORITES_KEY = "favorites"
        const val PLACES_TO_VISIT_KEY = "placesToVisit"
        const val CUSTOM_KEY = "custom"

        /**
         * Only "favorites", in any letter case, maps to FAVORITES, and "placesToVisit", in any letter
         * case, maps to PLACES_TO_VISIT. Any other text yields CUSTOM.
         */
        fun fromString(text: String): BookmarkKind =
            when {
                text.equals(FAVORITES_KEY, ignoreCase = true) -> FAVORITES
                text.equals(PLACES_TO_VISIT_KEY, ignoreCase = true) -> PLACES_TO_VISIT
                else -> CUSTOM
            }
    }
}
