/*
 * Narrows BottomSheetItem to a marker type for action rows, adding no members.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

interface ActionItem : BottomSheetItem
