/*
 * Callback that receives the adapter position a view snapped to.
 */
package de.renmeno.mobile.travelsuite.ui.shared

interface OnSnapPositionChangeListener {

  fun onSnapPositionChange(position: Int)
}
