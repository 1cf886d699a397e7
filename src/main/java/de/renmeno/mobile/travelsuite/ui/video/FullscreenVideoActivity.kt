/*
 * Plays one video, whose URL and optional title come from intent extras, in a fullscreen view with
 * an overlay of the toolbar and a play/pause button. VideoPlayer streams into videoView; when
 * playback is ready it hides the loading indicator, and when the video completes it shows the play
 * icon and the controls. Tapping the video surface toggles the controls. The button restarts,
 * pauses or resumes the video depending on the player state. A Handler posts a delayed runnable
 * that hides the controls while the video plays; pausing, hiding and onDestroy cancel it, and
 * onDestroy also releases the player.
 */
package de.renmeno.mobile.travelsuite.ui.video

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem

import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableActivity
import de.renmeno.mobile.travelsuite.util.exoplayer.VideoPlayer
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible

import kotlinx.android.synthetic.main.activity_fullscreen_video.*

import extensions.extra
import shared.android.util.extensions.common.intentFor
import shared.android.util.extensions.common.isOrWillBeShown
import extras.optionalExtra

class FullscreenVideoActivity : BaseInjectableActivity(R.layout.activity_fullscreen_video) {

    companion object {
        private const val ARG_VIDEO_URL = "ARG_VIDEO_URL"
        private const val ARG_TITLE = "ARG_TITLE"

        /**
         * title may be null, in which case the toolbar shows no title.
         */
        fun show(activity: Activity, videoUrl: String, title: String?) {
            activity.startActivity(
                activity.intentFor<FullscreenVideoActivity>(
                    ARG_VIDEO_URL to videoUrl,
                    ARG_TITLE to title
                )
            )
        }
    }

    val videoUrl: String by extra(ARG_VIDEO_URL)
    val title: String? by optionalExtra(ARG_TITLE)

    /**
     * Created in onCreate and destroyed in onDestroy.
     */
    var videoPlayer: VideoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applySlideInAnimation()
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = title
        // The toolbar starts hidden, so the overlay begins hidden until the first tap or the end
        // of the video.
        toolbar.makeGone()
        videoPlayer = VideoPlayer(this).apply {
            loopVideo = false
            playback
                .stream(videoUrl)
                .with(videoView)
            setOnPlaybackReady {
                // Cancels any pending auto-hide before the video view is revealed.
                handlerHideControls.removeCallbacks(runnableHideControls)
                loading.makeGone()
                videoView.makeVisible()
            }
            setOnMediaComplete {
                ivPlayControl.setImageResource(R.drawable.ic_play)
                showControls()
            }
        }
        videoView.videoSurfaceView.setOnClickListener {
            if (ivPlayControl.isOrWillBeShown) {
                hideControls()
                // Cancels the pending hide so it cannot fire after the user has already hidden the
                // controls.
                handlerHideControls.removeCallbacks(runnableHideControls)
            } else {
                // Controls hide again after 5 seconds while the video is playing
                if (videoPlayer?.isPlaying == true) {
                    handlerHideControls.postDelayed(runnableHideControls, 5000L)
                }
                showControls()
            }
        }
        ivPlayControl.setOnClickListener {
            // isFinished is checked before isPlaying, so after completion a tap restarts from the
            // beginning instead of resuming; that branch schedules no auto-hide.
            when {
                videoPlayer?.isFinished == true -> {
                    handlerHideControls.removeCallbacks(runnableHideControls)
                    videoPlayer?.restartPlayback()
                    videoPlayer?.resume()
                    ivPlayControl.setImageResource(R.drawable.ic_pause)
                }
                videoPlayer?.isPlaying == true -> {
                    handlerHideControls.removeCallbacks(runnableHideControls)
                    videoPlayer?.pause()
                    ivPlayControl.setImageResource(R.drawable.ic_play)
                }
                else -> {
                    // Resuming a paused video hides the controls 5000 ms later.
                    handlerHideControls.postDelayed(runnableHideControls, 5000L)
                    videoPlayer?.resume()
                    ivPlayControl.setImageResource(R.drawable.ic_pause)
                }
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so the
     * runnable runs on that thread.
     */
    val handlerHideControls = Handler()
    val runnableHideControls = Runnable { hideControls() }

    fun hideControls() {
        toolbar.makeGone()
        ivPlayControl.makeGone()
    }

    fun showControls() {
        toolbar.makeVisible()
        ivPlayControl.makeVisible()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending hide so it cannot touch views after destruction, then releases the
        // player.
        handlerHideControls.removeCallbacks(runnableHideControls)
        videoPlayer?.destroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        applySlideOutAnimation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Routes the toolbar home button through onBackPressed so it gets the same slide-out
            // animation.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
