package de.renmeno.mobile.travelsuite.ui.offlineContents.elements

/**
 * A definition for a generic offline content type.
 *
 * The available types for now are:
 * - [Trip]
 */
enum class OfflineContentType{Trip,
}
