/*
 * Drives the tutorial videos list and the full-screen video screen through Robolectric. openByName
 * resolves an activity through the package manager by its manifest name and runs it through the
 * whole start-up lifecycle. The list test stores a tutorials document with io work running inline,
 * opens the list and lays it out by hand. It then checks that only the entry with a url is shown
 * and that a tap starts the full-screen screen with that url. The player test opens that screen
 * with url and title extras and follows the toolbar and controls as the video is tapped and the
 * looper clock moves on.
 */
package de.renmeno.mobile.travelsuite.ui.tutorials

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.auth.StrictLogoutPolicy
import app.di.EmptyBytesHolderA
import app.setup.CoreProvidersModule
import com.google.android.exoplayer2.ui.PlayerView
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.ui.video.FullscreenVideoActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Opens a screen by its manifest name with [extras], as Android starts it. */
@Suppress("UNCHECKED_CAST")
fun <A : Activity> openByName(name: String, vararg extras: Pair<String, Any?>): A {
    val app = RuntimeEnvironment.getApplication()
    // bundleOf turns each pair into a bundle entry; with no extras the intent carries an empty
    // bundle.
    val intent = Intent().setClassName(app, name).putExtras(bundleOf(*extras))
    // The class comes from the package manager's resolution, so a name with no manifest entry
    // fails here on the non-null assertion.
    val declared = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
    // setup() runs create, start, resume and visible before the activity is returned; the
    // unchecked cast relies on the caller's type parameter matching the resolved class.
    return Robolectric.buildActivity(Class.forName(declared) as Class<A>, intent).setup().get()
}

@RunWith(RobolectricTestRunner::class)
class TutorialScreensTest {

    /**
     * Clears the io scheduler handler that the list test installs, so later tests get real io
     * threads again.
     */
    @After
    fun resetRx() = RxJavaPlugins.reset()

    /**
     * Builds one tutorial entry in the stored document's shape: a single "en" localization with
     * one key/value map per pair, e.g. "title" to "Packing the car" becomes a map with key "title"
     * and value "Packing the car".
     */
    private fun video(vararg texts: Pair<String, String>) = mapOf("localizations" to listOf(
        mapOf("locale" to "en", "translations" to texts.map { mapOf("key" to it.first, "value" to it.second) })))

    @Test
    fun theTutorialsListShowsTheSyncedVideosAndATapOpensOneFullScreen() {
        // Work scheduled on io runs on the calling thread, so the list's read of the saved
        // document finishes without waiting on a worker.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The second entry carries only a title; it is the one the list is expected to drop.
        CoreProvidersModule.provideCouchbaseWrapper(EmptyBytesHolderA()).saveDocument(
            StrictLogoutPolicy.instance, "video_tutorials_trips", mapOf("video_tutorials" to listOf(
                video("url" to "http://127.0.0.1:8080/videos/packing.mp4", "title" to "Packing the car", "description" to "Before you go"),
                video("title" to "Without a url"))), true)

        val activity = openByName<TutorialsActivity>("de.renmeno.mobile.travelsuite.ui.tutorials.TutorialsActivity")
        // Runs the main-thread work posted while opening, such as handing the loaded videos to the
        // adapter.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.rvTutorialVideos)
        // A measure spec of 0 means UNSPECIFIED; the explicit layout then gives the list a 1000 by
        // 4000 box so row 0 is created and can be found.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)

        // the entry without a url is left out
        assertEquals(1, list.adapter!!.itemCount)
        // The row's first child holds the title and takes the click.
        val row = (list.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(0)
        assertEquals("Packing the car", row.findViewById<TextView>(R.id.uiTutorialTitle).text.toString())
        row.performClick()
        // Robolectric records started intents instead of launching them, so the started screen and
        // its extras are read from the activity's shadow.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FullscreenVideoActivity::class.java.name, started.component!!.className)
        assertEquals("http://127.0.0.1:8080/videos/packing.mp4", started.getStringExtra("ARG_VIDEO_URL"))
    }

    @Test
    fun theFullScreenVideoShowsItsTitleAndPlayerAndATapOnTheVideoShowsTheControls() {
        val activity = openByName<FullscreenVideoActivity>("de.renmeno.mobile.travelsuite.ui.video.FullscreenVideoActivity",
            "ARG_VIDEO_URL" to "http://127.0.0.1:8080/videos/packing.mp4", "ARG_TITLE" to "Packing the car")
        // Lets the player's posted callbacks run, so the state asserted below is the one after it
        // became ready.
        shadowOf(Looper.getMainLooper()).idle()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        val playerView = activity.findViewById<PlayerView>(R.id.videoView)

        assertEquals("Packing the car", toolbar.title.toString())
        // The player created by the activity is the one attached to the on-screen view.
        assertSame(activity.videoPlayer!!.player, playerView.player)
        // once the player is ready the video shows in place of the spinner, without controls
        assertEquals(View.VISIBLE, playerView.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading).visibility)
        assertEquals(View.GONE, toolbar.visibility)

        // The tap on the video surface brings back the toolbar and the play control.
        playerView.videoSurfaceView.performClick()
        assertEquals(View.VISIBLE, toolbar.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ivPlayControl).visibility)
        // while it plays they hide again after five seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, toolbar.visibility)
    }
}
