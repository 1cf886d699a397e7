/*
 * Exercises VideoPlayer under Robolectric through its playback builder: a source is loaded or
 * streamed and bound to a PlayerView with with(), and the tests then read the created ExoPlayer
 * back from videoPlayer.player. The first test checks looping, auto-play, one ready callback and
 * that releasePlayer clears the player. The second checks that pause and resume change
 * playWhenReady and that a second stream call keeps the attached player.
 */
package de.renmeno.mobile.travelsuite.util.exoplayer

import android.app.Application
import android.os.Looper
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun anOnboardingVideoPlaysLoopingInItsViewUntilThePlayerIsReleased() {
        val view = PlayerView(app)
        var readyCalls = 0
        val videoPlayer = VideoPlayer(app).setOnPlaybackReady { readyCalls++ }

        // as the onboarding video page starts its raw video
        videoPlayer.playback.load(de.renmeno.tourset.R.raw.errors).with(view)
        // Idling the main looper runs the queued preparation, so the ready listener has fired
        // before readyCalls is read.
        shadowOf(Looper.getMainLooper()).idle()

        val player = videoPlayer.player!!
        assertSame(player, view.player)
        assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)
        assertTrue(player.playWhenReady)
        // One idle gives exactly one ready call; looping must not add more.
        assertEquals(1, readyCalls)

        videoPlayer.releasePlayer()
        assertNull(videoPlayer.player)
    }

    @Test
    fun pauseAndResumeSetThePlayFlagAndAnAttachedPlayerIgnoresFurtherStreams() {
        val videoPlayer = VideoPlayer(app)
        videoPlayer.playback.stream("http://127.0.0.1/video.mp4").with(PlayerView(app))
        // No idle is needed here: the player already exists once with() returns.
        val player = videoPlayer.player!!

        videoPlayer.pause()
        assertFalse(player.playWhenReady)
        assertFalse(videoPlayer.isPlaying)
        assertFalse(videoPlayer.resetPosition)

        videoPlayer.resume()
        assertTrue(player.playWhenReady)

        // With a player already attached, this stream call must neither replace nor release it.
        videoPlayer.playback.stream("http://127.0.0.1/other.mp4")
        assertSame(player, videoPlayer.player)
    }
}
