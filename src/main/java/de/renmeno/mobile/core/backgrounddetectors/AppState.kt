/*
 * Two states for whether the app is in the foreground or the background.
 */
package de.renmeno.mobile.core.backgrounddetectors

enum class AppState {
    FOREGROUND,
    BACKGROUND
}
