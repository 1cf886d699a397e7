/*
 * Immutable description of a dialog to show later; either button's text and callback may be null.
 */
package de.renmeno.mobile.travelsuite

data class ScheduledAlertDialog(
    val title: String,
    val message: String,
    val positiveButtonText: String?,
    val negativeButtonText: String?,
    val positiveCallback: (() -> Unit)?,
    val negativeCallback: (() -> Unit)?
)
