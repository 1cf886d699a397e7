/*
 * Three connectivity states, of which only LaunchedOffline counts as offline.
 */
package de.renmeno.mobile.travelsuite.data.offlineMode

enum class OfflineState {
    LaunchedOnline, LaunchedOffline, SwitchedToOnline;

    fun isOffline(): Boolean {
        return this == LaunchedOffline
    }
}
