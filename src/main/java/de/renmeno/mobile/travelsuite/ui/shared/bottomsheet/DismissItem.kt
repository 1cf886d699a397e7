/*
 * Marker type for bottom sheet items, adding nothing to BottomSheetItem.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

interface DismissItem : BottomSheetItem
