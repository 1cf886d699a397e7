package app.consent.serializers

/** The buttons of the consent layer. */
enum class ButtonClickEvent {
    ACCEPT_ALL, REJECT_ALL, SAVE, CLOSE
}
