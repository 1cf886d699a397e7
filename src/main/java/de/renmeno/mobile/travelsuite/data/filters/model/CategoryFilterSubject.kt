/*
 * Enumerates the category subjects, each with a label resource and an optional query string.
 * DEFAULT has no query. Moshi uses the Json keys to store an entry, and fromString maps those same
 * keys back to entries, falling back to DEFAULT.
 */
package de.renmeno.mobile.travelsuite.data.filters.model

import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import app.resources3.StringIds

@JsonClass(generateAdapter = false)
@Keep
enum class CategoryFilterSubject(
    @StringRes val textRes: Int,
    val query: String? = null,
) {
    /**
     * DEFAULT relies on the parameter default, so its query is null.
     */
    @Json(name = CATEGORY_FILTER_DEFAULT_KEY) DEFAULT(StringIds.explore_filter_category_default),
    @Json(name = CATEGORY_FILTER_CULTURE_KEY) CULTURE(StringIds.explore_filter_category_culture, QUERY_TAG_CULTURE),
    @Json(name = CATEGORY_FILTER_NATURE_KEY) NATURE(StringIds.explore_filter_category_nature, QUERY_TAG_NATURE),
    @Json(name = CATEGORY_FILTER_SPORTS_KEY) SPORTS(StringIds.explore_filter_category_sport, QUERY_TAG_SPORTS),
    @Json(name = CATEGORY_FILTER_CHILD_FRIENDLY_KEY) CHILD_FRIENDLY(StringIds.explore_filter_category_childfriendly, QUERY_TAG_CHILD_FRIENDLY),
    @Json(name = CATEGORY_FILTER_COUPLES_KEY) COUPLES(StringIds.explore_filter_category_couples, QUERY_TAG_COUPLES),
    ;

    companion object {
        const val CATEGORY_FILTER_DEFAULT_KEY = "default"
        const val CATEGORY_FILTER_CULTURE_KEY = "culture"
        const val CATEGORY_FILTER_NATURE_KEY = "nature"
        const val CATEGORY_FILTER_SPORTS_KEY = "sports"
        const val CATEGORY_FILTER_CHILD_FRIENDLY_KEY = "childFriendly"
        const val CATEGORY_FILTER_COUPLES_KEY = "couples"

        /**
         * Lists all available options for this filter, with the default option first.
         */
        val LIST: Set<CategoryFilterSubject> =
            setOf(DEFAULT, CULTURE, NATURE, SPORTS, CHILD_FRIENDLY, COUPLES)

        /**
         * Returns the CategoryFilterSubject value which belongs to the corresponding string
         * given as an parameter.
         *
         * @param text Key as a String
         *
         * @return CategoryFilterSubject which the key string matches to.
         */
        fun fromString(text: String): CategoryFilterSubject = when {
            // Matching ignores case, so "CHILDFRIENDLY" yields CHILD_FRIENDLY. Empty text, unknown
            // text and "default" all fall through to DEFAULT.
            text.equals(CATEGORY_FILTER_CULTURE_KEY, ignoreCase = true) -> CULTURE
            text.equals(CATEGORY_FILTER_NATURE_KEY, ignoreCase = true) -> NATURE
            text.equals(CATEGORY_FILTER_SPORTS_KEY, ignoreCase = true) -> SPORTS
            text.equals(CATEGORY_FILTER_CHILD_FRIENDLY_KEY, ignoreCase = true) -> CHILD_FRIENDLY
            text.equals(CATEGORY_FILTER_COUPLES_KEY, ignoreCase = true) -> COUPLES
            else -> DEFAULT
        }
    }
}

/**
 * These file-private constants are reachable from outside only through each entry's query
 * property. Being compile-time constants, they can be used in the entries above even though they
 * are declared after the enum.
 */
private const val QUERY_TAG_CULTURE = "imxNSg_motive_b2:[60 TO *]"
private const val QUERY_TAG_NATURE = "imxNSg_motive_a1:[60 TO *]"
private const val QUERY_TAG_SPORTS = "imxNSg_motive_c1:[60 TO *]"
private const val QUERY_TAG_CHILD_FRIENDLY = "imxNSg_motive_e2:[60 TO *]"
private const val QUERY_TAG_COUPLES = "imxNSg_motive_e1:[60 TO *]"
