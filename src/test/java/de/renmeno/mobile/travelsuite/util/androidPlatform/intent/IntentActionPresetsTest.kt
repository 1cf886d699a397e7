/*
 * Shares a gpx file from the app's files folder and checks that it leaves as a content uri of the
 * app's FileProvider, readable through the content resolver. The @Before clears FileProvider's
 * static cache of roots by reflection, because the cache would otherwise keep the files folder of
 * an earlier test.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.intent

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.File
import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntentActionPresetsTest {
    /** FileProvider keeps an authority's roots for the process; each test has a files folder of its own. */
    @Before
    fun forgetRootsOfEarlierTests() = (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    @Test
    fun aDownloadedGpxTrackIsSharedAsAContentUriOfTheAppsFileProvider() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The track lies in a gpx folder under filesDir; the folder is created first so writeText
        // can write the file.
        val track = File(activity.filesDir, "gpx/4a1b").apply { parentFile!!.mkdirs(); writeText("<gpx/>") }

        IntentActionPresets.shareGpxFile(activity, track.path)

        // The started intent is a chooser; the share intent sits inside it as EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The provider's authority followed by the gpx root name and the file name.
        assertEquals("content://de.renmeno.tourset/gpx/4a1b", stream.toString())
        // Reading the uri back proves the provider maps it to the written file.
        assertEquals("<gpx/>", activity.contentResolver.openInputStream(stream)!!.reader().readText())
    }
}
