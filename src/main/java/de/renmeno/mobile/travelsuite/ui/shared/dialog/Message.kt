package de.renmeno.mobile.travelsuite.ui.shared.dialog

/**
 * Represents a message that can be displayed to the user,
 * with optional icon and customizable display duration.
 *
 * @property text The message text to display.
 * @property duration The duration in milliseconds for which the message should be visible.
 * @property icon The resource ID of the icon to be displayed alongside the text.
 * @property isIconSelected Determines if the icon should be tinted with the primary or on-surface color.
 */
data class Message(
    val text: String,
    val duration: Long,
    val icon: Int,
    val isIconSelected: Boolean
)
