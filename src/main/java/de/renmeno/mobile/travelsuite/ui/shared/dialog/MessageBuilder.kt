package de.renmeno.mobile.travelsuite.ui.shared.dialog

/**
 * Builder class for constructing a [Message] object using a DSL-style syntax.
 *
 * This allows setting the message text and icon.
 */
class MessageBuilder {
    private var text: String = ""
    /**
     * -1 means no icon. CustomMessage skips tinting and the image for this value.
     */
    private var icon: Int = -1
    private var isIconSelected: Boolean = true
    /**
     * 3000 ms is 3 seconds. No setter exists, so every built message uses this duration.
     */
    private var duration: Long = 3000

    /**
     * Constructs a [Message] object from the current builder state.
     *
     * @return An instance of [Message] with the configured values.
     */
    fun build() = Message(text, duration, icon, isIconSelected)

    /**
     * Sets the icon to display and whether it is selected.
     *
     * @param icon The drawable resource ID for the icon.
     * @param isIconSelected Whether the icon is considered selected (affects tinting).
     */
    fun icon(icon: Int, isIconSelected: Boolean) {
        this.icon = icon
        this.isIconSelected = isIconSelected
    }

    /**
     * Sets the text to be displayed in the message.
     *
     * @param text The message content.
     */
    fun text(text: String) {
        this.text = text
    }
}
