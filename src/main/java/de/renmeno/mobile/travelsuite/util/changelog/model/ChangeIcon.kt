/*
 * Maps changelog icon names to drawable resources. fromString lowercases its input and matches it
 * against fixed names, so "MAP" and "map" both give MAP. Any name it does not know falls back to
 * ERROR, so an unexpected icon never fails parsing.
 */
package de.renmeno.mobile.travelsuite.util.changelog.model

import androidx.annotation.DrawableRes

import de.renmeno.tourset.R

import java.util.Locale

/**
 * iconRes is the drawable resource id drawn for that entry.
 */
enum class ChangeIcon(@DrawableRes val iconRes: Int) {
    EXPLORE(R.drawable.ic_compass_black_secondary),
    WORK(R.drawable.ic_briefcase_black_secondary),
    MAP(R.drawable.ic_map_black_secondary),
    LOCATION(R.drawable.ic_location_current_black_secondary),
    CLUBCARD(R.drawable.ic_membership_card_black_secondary),
    HELP(R.drawable.ic_help_black_secondary),
    ERROR(R.drawable.ic_error_outline_black_secondary),
    RELEASE(R.drawable.ic_new_releases_black_secondary),
    BUG(R.drawable.ic_bug_report_black_secondary),
    NEXT(R.drawable.ic_next_black_secondary),
    Favorites(R.drawable.ic_dayplans_saved_off_black_seondary),
    Corona(R.drawable.ic_virus_black_secondary),
    Filter(R.drawable.ic_tour_filter_black_secondary),
    Login(R.drawable.ic_login_black_secondary),
    Offline(R.drawable.ic_file_download_black_secondary),
    /**
     * No input string "autobahn" reaches this constant. Only the key "tolls" maps to it in
     * fromString.
     */
    Autobahn(R.drawable.ic_autobahn_black_secondary),
    ;

    companion object {
        fun fromString(value: String): ChangeIcon {
            // Locale.ROOT keeps matching independent of the device locale. Under Turkish rules,
            // "FILTER" would otherwise lowercase with a dotless i and miss "filter".
            return when (value.lowercase(Locale.ROOT)) {
                "explore" -> EXPLORE
                "work" -> WORK
                "map" -> MAP
                "tolls" -> Autobahn
                "location" -> LOCATION
                "clubcard" -> CLUBCARD
                "help" -> HELP
                "error" -> ERROR
                "release" -> RELEASE
                "bug" -> BUG
                "next" -> NEXT
                "favorites" -> Favorites
                "corona" -> Corona
                "filter" -> Filter
                "login" -> Login
                "offline" -> Offline
                else -> ERROR
            }
        }
    }
}
