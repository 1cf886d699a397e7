/*
 * Receives the state that results from each ExpandableTextView.triggerExpansion call.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements

interface ExpandableStateChangeListener {
    fun onStateChange(expandableViewState: ExpandableViewState)
}
