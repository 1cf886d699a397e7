/*
 * Maps ExoPlayer's integer player states onto a small enum with an activity check.
 */
package de.renmeno.mobile.travelsuite.util.exoplayer

import com.google.android.exoplayer2.Player

enum class PlaybackState {
    READY, BUFFERING, IDLE, FINISHED, NOT_INITIALIZED;

    val isNotActive: Boolean
        get() = this == FINISHED || this == IDLE || this == NOT_INITIALIZED

    companion object {

        /**
         * Any unrecognized integer falls back to NOT_INITIALIZED, which isNotActive counts as
         * inactive.
         */
        fun fromState(state: Int): PlaybackState {
            return when (state) {
                Player.STATE_BUFFERING -> BUFFERING
                Player.STATE_READY -> READY
                Player.STATE_IDLE -> IDLE
                Player.STATE_ENDED -> FINISHED
                else -> NOT_INITIALIZED
            }
        }
    }
}
