/*
 * Default click callback used by ConsentCallbacks; it turns each event into a string.
 */
package app.consent

import app.consent.serializers.ButtonClickEvent

class LoggingCmpButtonClickedCallback : CmpButtonClickedCallback {
    override fun onButtonClicked(event: ButtonClickEvent) {
        event.toString()
    }
}
