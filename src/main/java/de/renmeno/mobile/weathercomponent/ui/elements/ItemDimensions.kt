/*
 * Holds the width and gap, in pixels, of one weather entry.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

data class ItemDimensions(val itemWidth: Int , val spacing: Int)
