/*
 * One service's consent entry: its label, whether it is essential, and whether it is accepted.
 */
package de.renmeno.mobile.core.consent.model

import app.modules.mobile.core.consent.model.ConsentService

data class UserServiceConsentState(
    val label: String,
    val service: ConsentService,
    val isEssential: Boolean,
    val isAccepted: Boolean
)
