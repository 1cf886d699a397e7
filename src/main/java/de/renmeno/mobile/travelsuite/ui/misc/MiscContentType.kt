/*
 * Lists the pages the misc screen can show, each pairing a navigation destination id with the
 * string resource used as the screen title. MiscContentFragment switches on these values to decide
 * how to load content.
 */
package de.renmeno.mobile.travelsuite.ui.misc

import androidx.annotation.StringRes
import app.resources3.StringIds
import app.resources3.ViewIds

enum class MiscContentType(val navigationID: Int, @StringRes val navigationTitle: Int) {
    PRIVACY(ViewIds.miscContentPrivacy, StringIds.web_view_legal_privacy_title),
    TERMS_AND_CONDITIONS(ViewIds.miscContentTermsAndConditions, StringIds.misc_terms_and_conditions_label),
    IMPRINT(ViewIds.miscContentImprint, StringIds.web_view_imprint_title),
    MEMBER(ViewIds.miscContentMember, StringIds.misc_member_label),
    PANNENHILFE(ViewIds.miscContentMember, StringIds.misc_pannenhilfe_label),
    FLIGHT_COMPENSATION(ViewIds.miscContentMember, StringIds.misc_flight_compensation_label),
    CORONA(ViewIds.miscContentCorona, StringIds.misc_corona_label);

    /**
     * Four types are web links loaded from a URL. PRIVACY, TERMS_AND_CONDITIONS and IMPRINT return
     * false and take the legal document path instead.
     */
    fun isWeblink(): Boolean {
        return listOf(PANNENHILFE, MEMBER, CORONA, FLIGHT_COMPENSATION).contains(this)
    }
}
