/*
 * Ties each login-required reason to the string resource its dialog message shows.
 */
package de.renmeno.mobile.travelsuite.data.user.model

import app.resources3.StringIds

enum class LoginRequiredReason(val messageRes: Int) {
    D_TICKET(StringIds.login_required_dialog_d_ticket_message)
}
