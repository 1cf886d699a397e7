/*
 * Fixed set of menu entries, each pairing a title string resource with an icon drawable resource
 * that the option view holder shows. Enum constants are singletons, so both diff checks reduce to
 * identity. An entry is only ever the same row as itself, and the same entry never reports changed
 * content.
 */
package de.renmeno.mobile.travelsuite.ui.menu.elements

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.diff.ItemDiffCallback
import app.resources2.DrawableIds as DrawableIds2
import app.resources3.DrawableIds
import app.resources3.StringIds

enum class MenuOptionItem(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int
) : ItemDiffCallback {

    Profile(
        StringIds.menu_profile,
        DrawableIds.ic_account_circle
    ),

    Logout(
        StringIds.logout,
        DrawableIds.ic_logout_black_secondary
    ),

    Downloads(
        StringIds.menu_my_downloads,
        DrawableIds.ic_file_download_black_secondary
    ),
    /**
     * Unlike the other entries, this icon comes from the second resources package, imported under
     * the DrawableIds2 alias.
     */
    Settings(
        StringIds.menu_settings,
        DrawableIds2.ic_settings_black_secondary
    ),
    DTicket(
        StringIds.menu_d_ticket,
        DrawableIds.ic_deutschland_ticket_black_secondary
    ),

    /**
     * The fully qualified name refers to the same DrawableIds class that is imported above, so
     * this is an ordinary entry.
     */
    DataProtection(
        StringIds.menu_data_protection,
        app.resources3.DrawableIds.ic_data_privacy_black_secondary
    ),
    Others(
        StringIds.menu_misc,
        DrawableIds.ic_dots_horizontal_black_secondary
    ),

    Pannenhilfe(
        StringIds.menu_pannenhilfe,
        DrawableIds.ic_pannenhilfe_black_secondary
    ),
    BecomeMember(
        StringIds.menu_membership,
        DrawableIds.ic_membership_add_black_secondary
    ),
    MembershipCard(
        StringIds.menu_card,
        DrawableIds.ic_membership_card_black_secondary
    ),
    FlightCompensation(
        StringIds.menu_flight_compensation,
        DrawableIds.ic_airplane_black_secondary
    ),
    TravelPortal(
        StringIds.menu_travel_portal,
        DrawableIds.ic_earth_black_secondary
    );

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean {
        return other == this
    }

    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        return other == this
    }
}
