package de.renmeno.mobile.travelsuite.ui.shared.elements

/**
 * Used for listening to state changes of [ExpandableView]'s
 */
interface ExpandableStateChangeListener {
    /**
     * Receives the state the expandable view has changed to.
     */
    fun onStateChange(state: ExpandableViewState)
}
