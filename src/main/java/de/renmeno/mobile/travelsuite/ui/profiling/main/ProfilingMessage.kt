/*
 * Pairs a progress position with the string resource shown when profiling reaches it; the
 * companion holds the message animation's durations.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.main

data class ProfilingMessage(val imageNr: Int, val stringRes: Int) {
    companion object {
        // used for profiling messages animation
        val MESSAGE_ANIMATION_FADE_IN_DURATION = 1000L
        val MESSAGE_ANIMATION_FADE_OUT_DURATION = 1500L
        val MESSAGE_ANIMATION_VISIBLE_DURATION = 1000L
    }
}
