/*
 * Mutable builder whose resourceId, if left at the -1 sentinel, yields DisplayableIcon.Default
 * instead of Resources.
 */
package de.renmeno.mobile.logincomponent.data.model

class DisplayableIconDSL {

    var resourceId: Int = -1

    internal val sanitized: DisplayableIcon get() {
        return when {
            resourceId != -1 -> DisplayableIcon.Resources(resourceId)
            else -> DisplayableIcon.Default
        }
    }
}
