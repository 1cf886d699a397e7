/*
 * Mutable builder turning text or textRes into a DisplayableText.
 */
package de.renmeno.mobile.logincomponent.data.model

class DisplayableTextDSL {

    var text: String = ""
    var textRes: Int = -1

    val sanitized: DisplayableText get() {
        return when {
            // Non-blank text beats textRes: text " " plus textRes 5 gives Resources(5).
            text.isNotBlank() -> DisplayableText.RawString(text)
            textRes != -1 -> DisplayableText.Resources(textRes)
            else -> DisplayableText.Default
        }
    }
}
