/*
 * Kinds of change a resolved layer marker diff can carry.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.base

enum class MarkerUpdateType {
    Update,
    Add,
    Remove
}
