/*
 * Declares one callback, openDrawer, which implementers supply to open a drawer.
 */
package de.renmeno.mobile.travelsuite.ui.main

interface MainActivityInteractions {
    fun openDrawer()
}
