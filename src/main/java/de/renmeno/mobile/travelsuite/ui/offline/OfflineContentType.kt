/*
 * Kinds of offline content an item can be; Trip is the only one.
 */
package de.renmeno.mobile.travelsuite.ui.offline

enum class OfflineContentType {
    Trip
}
