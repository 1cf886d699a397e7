/*
 * Display states: full text shown, text clipped, or too short to toggle.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements

enum class ExpandableViewState {
    EXPANDED,
    COLLAPSED,
    NOT_EXPANDABLE,
}
