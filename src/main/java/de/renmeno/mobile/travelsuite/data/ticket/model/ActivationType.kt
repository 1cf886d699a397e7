package de.renmeno.mobile.travelsuite.data.ticket.model

import ui.text.ResolvableText
import ui.text.ReferenceStringHolder
import app.resources3.StringIds

/**
 * requiresDataEntry tells whether activation needs the user to enter data; statusText is the
 * resolvable text shown for that activation state.
 */
enum class ActivationType constructor(
    val requiresDataEntry: Boolean,
    val statusText: ResolvableText
) {
    /**
     * The initial activation of a ticket. It requires data entry.
     */
    InitialActivation(
        true,
        ReferenceStringHolder(StringIds.d_ticket_state_initial_activation_text)
    ),

    /**
     * The activation of a restored ticket.
     * It doesn't require new data entry.
     */
    RestoredTicketActivation(
        false,
        ReferenceStringHolder(StringIds.d_ticket_state_restored_activation_text)
    )
}
