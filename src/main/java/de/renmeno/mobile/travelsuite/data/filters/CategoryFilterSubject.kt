/*
 * Lists the category choices. Each carries a label resource, an optional query string and an
 * analytics label. Moshi maps each constant to its key constant through @Json; with
 * generateAdapter = false, Moshi's built-in enum handling applies these names. fromString resolves
 * the same keys from plain text and falls back to DEFAULT.
 */
package de.renmeno.mobile.travelsuite.data.filters

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.tourset.R

@Keep
@JsonClass(generateAdapter = false)
enum class CategoryFilterSubject(@StringRes val textRes: Int, val query: String?, val analyticsLabel: String) {
    /**
     * DEFAULT is the only constant with a null query.
     */
    @Json(name = CATEGORY_FILTER_DEFAULT_KEY) DEFAULT(R.string.explore_filter_category_default, null, "Für dich"),
    @Json(name = CATEGORY_FILTER_CULTURE_KEY) CULTURE(R.string.explore_filter_category_culture, "imxNSg_motive_b2:[60 TO *]", "Kultur"),
    @Json(name = CATEGORY_FILTER_NATURE_KEY) NATURE(R.string.explore_filter_category_nature, "imxNSg_motive_a1:[60 TO *]", "Natur"),
    @Json(name = CATEGORY_FILTER_SPORTS_KEY) SPORTS(R.string.explore_filter_category_sport, "imxNSg_motive_c1:[60 TO *]", "Sport"),
    @Json(name = CATEGORY_FILTER_CHILD_FRIENDLY_KEY) CHILD_FRIENDLY(R.string.explore_filter_category_childfriendly, "imxNSg_motive_e2:[60 TO *]", "Mit Kindern"),
    @Json(name = CATEGORY_FILTER_COUPLES_KEY) COUPLES(R.string.explore_filter_category_couples, "imxNSg_motive_e1:[60 TO *]", "Zeit zu zweit");

    companion object {
        /**
         * These keys serve both as JSON names and as fromString inputs, so renaming one changes
         * both the JSON format and parsing.
         */
        const val CATEGORY_FILTER_DEFAULT_KEY = "default"
        const val CATEGORY_FILTER_CULTURE_KEY = "culture"
        const val CATEGORY_FILTER_NATURE_KEY = "nature"
        const val CATEGORY_FILTER_SPORTS_KEY = "sports"
        const val CATEGORY_FILTER_CHILD_FRIENDLY_KEY = "childFriendly"
        const val CATEGORY_FILTER_COUPLES_KEY = "couples"

        /**
         * setOf keeps insertion order, so iteration follows declaration order, starting with
         * DEFAULT.
         */
        val LIST = setOf(
            DEFAULT,
            CULTURE,
            NATURE,
            SPORTS,
            CHILD_FRIENDLY,
            COUPLES
        )

        /**
         * Matching ignores case, so "CHILDFRIENDLY" yields CHILD_FRIENDLY. Any unmatched text,
         * including "default" and the empty string, yields DEFAULT rather than throwing.
         */
        fun fromString(text: String): CategoryFilterSubject {
            return when {
                text.equals(CATEGORY_FILTER_CULTURE_KEY, true) -> CULTURE
                text.equals(CATEGORY_FILTER_NATURE_KEY, true) -> NATURE
                text.equals(CATEGORY_FILTER_SPORTS_KEY, true) -> SPORTS
                text.equals(CATEGORY_FILTER_CHILD_FRIENDLY_KEY, true) -> CHILD_FRIENDLY
                text.equals(CATEGORY_FILTER_COUPLES_KEY, true) -> COUPLES
                else -> DEFAULT
            }
        }
    }
}
