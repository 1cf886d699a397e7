package de.renmeno.mobile.travelsuite.ui.menu.elements

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.diff.ItemDiffCallback
import app.resources2.DrawableIds as DrawableResources
import app.resources3.DrawableIds
import app.resources3.StringIds2

/**
 * Each option pairs a fixed title string with a fixed icon; both are resource ids set at compile
 * time.
 */
enum class MenuOptionItem(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int
) : ItemDiffCallback {

    Profile(
        StringIds2.menu_profile,
        DrawableIds.ic_account_circle
    ),

    Logout(
        StringIds2.logout,
        DrawableIds.ic_logout_black_secondary
    ),

    Downloads(
        StringIds2.menu_my_downloads,
        DrawableIds.ic_file_download_black_secondary
    ),
    Settings(
        StringIds2.menu_settings,
        DrawableResources.ic_settings_black_secondary
    ),
    DTicket(
        StringIds2.menu_d_ticket,
        DrawableIds.ic_deutschland_ticket_black_secondary
    ),

    DataProtection(
        StringIds2.menu_data_protection,
        app.resources3.DrawableIds.ic_data_privacy_black_secondary
    ),
    Others(
        StringIds2.menu_misc,
        DrawableIds.ic_dots_horizontal_black_secondary
    ),

    Pannenhilfe(
        StringIds2.menu_pannenhilfe,
        DrawableIds.ic_pannenhilfe_black_secondary
    ),
    BecomeMember(
        StringIds2.menu_membership,
        DrawableIds.ic_membership_add_black_secondary
    ),
    MembershipCard(
        StringIds2.menu_card,
        DrawableIds.ic_membership_card_black_secondary
    ),
    FlightCompensation(
        StringIds2.menu_flight_compensation,
        DrawableIds.ic_airplane_black_secondary
    ),
    TravelPortal(
        StringIds2.menu_travel_portal,
        DrawableIds.ic_earth_black_secondary
    );

    /**
     * An entry's resource ids never change, so the same constant always has the same contents.
     */
    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        return other == this
    }

    /**
     * Each constant is its own key: two different options are never the same item, even with equal
     * titles.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return other == this
    }
}
