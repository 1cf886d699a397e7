/*
 * Three possible states for the user's consent to essential services.
 */
package de.renmeno.mobile.core.consent.model

enum class ConsentsState {
    ACCEPTED_ESSENTIALS,
    SHOWING_NOT_NEEDED,
    NOT_ACCEPTED_ESSENTIALS
}
