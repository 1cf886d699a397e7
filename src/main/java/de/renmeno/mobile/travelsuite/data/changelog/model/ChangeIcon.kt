package de.renmeno.mobile.travelsuite.data.changelog.model

import androidx.annotation.DrawableRes
import de.renmeno.tourset.R.drawable
import app.resources3.DrawableIds as SharedDrawables
import java.util.Locale

/**
 * Each entry holds the drawable shown beside a changelog item. Autobahn takes its drawable from
 * AutobahnDrawables, and all others take theirs from SharedDrawables.
 */
enum class ChangeIcon(@DrawableRes val iconRes: Int) {
    Explore(SharedDrawables.ic_compass_black_secondary),
    Work(SharedDrawables.ic_briefcase_black_secondary),
    Map(SharedDrawables.ic_map_black_secondary),
    Location(SharedDrawables.ic_location_current_black_secondary),
    Clubcard(SharedDrawables.ic_membership_card_black_secondary),
    Help(SharedDrawables.ic_help_black_secondary),
    Error(SharedDrawables.ic_error_outline_black_secondary),
    Release(SharedDrawables.ic_new_releases_black_secondary),
    Bug(SharedDrawables.ic_bug_black_secondary),
    Next(SharedDrawables.ic_next_black_secondary),
    Favorites(SharedDrawables.ic_dayplans_saved_off_black_seondary),
    Corona(SharedDrawables.ic_virus_black_secondary),
    Filter(SharedDrawables.ic_tour_filter_black_secondary),
    Login(SharedDrawables.ic_login_black_secondary),
    Offline(SharedDrawables.ic_file_download_black_secondary),
    Grading(SharedDrawables.ic_grading_black_secondary),
    Logout(SharedDrawables.ic_logout_black_secondary),
    DataProtection(SharedDrawables.ic_data_protection_black_secondary),
    Sell(SharedDrawables.ic_sell_secondary),
    Menu(SharedDrawables.ic_burger_menu_secondary),
    AddCircle(SharedDrawables.ic_plus_circle_black_secondary),
    Widgets(SharedDrawables.ic_widgets_secondary),
    Autobahn(drawable.ic_autobahn_black_secondary),
    Directions(SharedDrawables.ic_directions_black_secondary),
    Touch(SharedDrawables.ic_touch_black_secondary),
    Ticket(SharedDrawables.ic_ticket_release_black_secondary),
    Star(SharedDrawables.ic_star_border_black_secondary),
    Activities(SharedDrawables.ic_local_activity_black_seondary),
    Camping(SharedDrawables.ic_bungalow_black_secondary),
    Share(SharedDrawables.ic_share_black_secondary),
    Sort(SharedDrawables.sort_black_secondary);

    companion object {
        /**
         * Maps an icon key to an entry, ignoring case. Some keys differ from the entry names:
         * "tolls" gives Autobahn, and hyphenated keys give DataProtection and AddCircle. Any key
         * not listed falls back to Error instead of throwing, so one unknown icon never fails the
         * whole parse.
         */
        fun fromString(value: String): ChangeIcon {
            // Locale.ROOT keeps lowercasing independent of the device language. Under a Turkish
            // locale, "LOGIN" would lowercase to a dotless ı and miss "login".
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
