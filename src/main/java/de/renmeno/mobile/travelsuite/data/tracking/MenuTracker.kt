/*
 * Reports navigation-menu and settings events in the Menu category. A menu selection maps a
 * resource item id to a fixed English label. Offline content counts and the analytics switch are
 * turned into short text labels.
 */
package de.renmeno.mobile.travelsuite.data.tracking

import de.renmeno.tourset.R

internal object MenuTracker : BaseCategoryTracker(EventCategory.Menu) {

    fun trackMembershipCardLogin() {
        trackEvent("menu_clubcard_login")
    }

    fun trackMenuOfflineDelete() {
        trackEvent("menu_offline_delete")
    }

    fun trackMenuOfflineNumOfContents(count: Int) {
        // The count is sent as decimal text, so zero items gives "0".
        trackEvent("menu_offline_count", count.toString())
    }

    fun trackMenuSelect(itemId: Int) {
        // The id is compared against the generated R.id values of the navigation items; any id not
        // listed here maps to null.
        val label = when (itemId) {
            R.id.navigationItemProfile -> "Profile"
            R.id.navigationItemLogin -> "Login"
            R.id.navigationItemDataProtection -> "Privacy"
            R.id.navigationItemCorona -> "Coronavirus"
            R.id.navigationMembership -> "Member"
            R.id.navigationItemCard -> "Card"
            R.id.navigationItemOfflineContents -> "OFFLINE"
            R.id.navigationItemTutorials -> "Videos"
            R.id.navigationItemSettings -> "Settings"
            R.id.navigationItemOthers -> "More"
            R.id.navigationItemContact -> "Contact"
            else -> null
        }
        // No event is sent for an unmapped id, so a menu item stays untracked until it gets a
        // branch above.
        label?.let { trackEvent("menu_select", it) }
    }

    fun trackMenuShown() {
        trackEvent("menu_view")
    }

    fun trackSettingAnalytics(enabled: Boolean) {
        // Enabled is sent as "1" and disabled as "0".
        trackEvent("menu_setting_analytics", if (enabled) "1" else "0")
    }

}
