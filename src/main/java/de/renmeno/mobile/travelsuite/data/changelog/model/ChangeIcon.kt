/*
 * Maps the icon names used in changelog JSON to drawable resources. Each constant carries the
 * drawable id shown for an entry, and fromString turns a name into a constant. Several names
 * differ from their constant: "tolls" gives Autobahn, and the hyphenated "data-protection" and
 * "add-circle" give DataProtection and AddCircle. Matching ignores case, and any name not listed
 * falls back to Error, so a lookup never fails.
 */
package de.renmeno.mobile.travelsuite.data.changelog.model

import androidx.annotation.DrawableRes
import de.renmeno.tourset.R.drawable
import app.resources3.DrawableIds
import java.util.Locale

/**
 * iconRes is a drawable resource id, so callers can pass it straight to drawable-loading APIs.
 */
enum class ChangeIcon(@DrawableRes val iconRes: Int) {
    Explore(DrawableIds.ic_compass_black_secondary),
    Work(DrawableIds.ic_briefcase_black_secondary),
    Map(DrawableIds.ic_map_black_secondary),
    Location(DrawableIds.ic_location_current_black_secondary),
    Clubcard(DrawableIds.ic_membership_card_black_secondary),
    Help(DrawableIds.ic_help_black_secondary),
    Error(DrawableIds.ic_error_outline_black_secondary),
    Release(DrawableIds.ic_new_releases_black_secondary),
    Bug(DrawableIds.ic_bug_black_secondary),
    Next(DrawableIds.ic_next_black_secondary),
    Favorites(DrawableIds.ic_dayplans_saved_off_black_seondary),
    Corona(DrawableIds.ic_virus_black_secondary),
    Filter(DrawableIds.ic_tour_filter_black_secondary),
    Login(DrawableIds.ic_login_black_secondary),
    Offline(DrawableIds.ic_file_download_black_secondary),
    Grading(DrawableIds.ic_grading_black_secondary),
    Logout(DrawableIds.ic_logout_black_secondary),
    DataProtection(DrawableIds.ic_data_protection_black_secondary),
    Sell(DrawableIds.ic_sell_secondary),
    Menu(DrawableIds.ic_burger_menu_secondary),
    AddCircle(DrawableIds.ic_plus_circle_black_secondary),
    Widgets(DrawableIds.ic_widgets_secondary),
    /**
     * Unlike its neighbours, this id comes from the imported R.drawable class rather than
     * DrawableIds.
     */
    Autobahn(drawable.ic_autobahn_black_secondary),
    Directions(DrawableIds.ic_directions_black_secondary),
    Touch(DrawableIds.ic_touch_black_secondary),
    Ticket(DrawableIds.ic_ticket_release_black_secondary),
    Star(DrawableIds.ic_star_border_black_secondary),
    Activities(DrawableIds.ic_local_activity_black_seondary),
    Camping(DrawableIds.ic_bungalow_black_secondary),
    Share(DrawableIds.ic_share_black_secondary),
    Sort(DrawableIds.sort_black_secondary);

    companion object {
        /**
         * Every constant has exactly one key here. For example, "Data-Protection" lowers to
         * "data-protection" and gives DataProtection, while "DataProtection" lowers to
         * "dataprotection", matches nothing and gives Error.
         */
        fun fromString(value: String): ChangeIcon {
            // Locale.ROOT keeps lowercasing the same on every device, so a locale-specific mapping
            // such as the Turkish dotted i cannot make a valid key miss.
            return when (value.lowercase(Locale.ROOT)) {
                "explore" -> Explore
                "work" -> Work
                "map" -> Map
                "location" -> Location
                "help" -> Help
                "clubcard" -> Clubcard
                "error" -> Error
                "release" -> Release
                "bug" -> Bug
                "widgets" -> Widgets
                "directions" -> Directions
                "ticket" -> Ticket
                "activities" -> Activities
                "touch" -> Touch
                "camping" -> Camping
                "login" -> Login
                "logout" -> Logout
                "offline" -> Offline
                "data-protection" -> DataProtection
                "star" -> Star
                "favorites" -> Favorites
                "tolls" -> Autobahn
                "next" -> Next
                "sell" -> Sell
                "filter" -> Filter
                "sort" -> Sort
                "menu" -> Menu
                "grading" -> Grading
                "share" -> Share
                "corona" -> Corona
                "add-circle" -> AddCircle
                else -> Error
            }
        }
    }
}
