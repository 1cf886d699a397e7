package app.consent

import app.consent.serializers.ButtonClickEvent

/** Told which button the user pressed in the consent layer. */
interface CmpButtonClickedCallback {
    fun onButtonClicked(event: ButtonClickEvent)
}
