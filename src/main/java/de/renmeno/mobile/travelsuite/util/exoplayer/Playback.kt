/*
 * Fluent contract: load or stream media, then attach a PlayerView.
 */
package de.renmeno.mobile.travelsuite.util.exoplayer

import com.google.android.exoplayer2.ui.PlayerView

interface Playback {
    fun load(res: Int): Playback
    fun stream(url: String): Playback
    fun with(view: PlayerView?)
}
