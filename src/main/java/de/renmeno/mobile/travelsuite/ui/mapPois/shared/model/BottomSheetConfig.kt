/*
 * Bundles a bottom sheet state with its hideable and drag-blocked flags.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.shared.model

data class BottomSheetConfig(val state: Int, val hideable: Boolean, val draggingBlocked: Boolean)
