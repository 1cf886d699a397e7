/*
 * Lists the four outcomes that a requested transition can report.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.shared.model

enum class TransitionResult {
    Success,
    NotSupported,
    NoTransitionRequired,
    TransitionInProgress,
}
