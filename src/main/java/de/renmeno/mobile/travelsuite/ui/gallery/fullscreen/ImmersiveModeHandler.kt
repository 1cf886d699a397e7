/*
 * Reports whether immersive mode is currently on for the implementer.
 */
package de.renmeno.mobile.travelsuite.ui.gallery.fullscreen

interface ImmersiveModeHandler {
    fun isImmersiveMode(): Boolean
}
