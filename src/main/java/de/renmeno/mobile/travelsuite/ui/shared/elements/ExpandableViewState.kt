/*
 * States of ExpandableTextView: expanded, collapsed behind the toggle, or fitting without it.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

enum class ExpandableViewState {
    EXPANDED,
    COLLAPSED,
    NOT_EXPANDABLE
}
