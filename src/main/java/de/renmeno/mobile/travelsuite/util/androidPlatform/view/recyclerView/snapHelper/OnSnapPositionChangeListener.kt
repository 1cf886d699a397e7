/*
 * Receives the new snap position whenever it changes, possibly NO_POSITION.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.snapHelper

interface OnSnapPositionChangeListener {
    fun onSnapPositionChange(position: Int)
}
