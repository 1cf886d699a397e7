/*
 * Exception that carries a navigation warning kind and an optional message.
 */
package de.renmeno.mobile.navigationcomponent

class NavigationException(kind: NavigationWarningType, s: String?) : Exception(
    s, null
) {
}
