/*
 * Checks that openMap, called on an empty Intent, starts a chooser wrapping a geo: ACTION_VIEW
 * intent. A labelled query is added when a name is given, and that name is percent-encoded. Each
 * test uses a real AppCompatActivity and reads its started intents from the Robolectric shadow.
 */
package de.renmeno.mobile.travelsuite.ui.mainMap

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import geo.GeoCoordinate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapIntentExtTest {

    @Test
    fun withoutTheRouteAppAPoiOpensInAMapAppChosenFromTheChooser() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup because an AppCompatActivity requires an AppCompat theme
        // when it creates its views.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()

        Intent().openMap(activity, GeoCoordinate(50.9413, 6.9583), "Dom")
        val labelled = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, labelled.action)
        val view = labelled.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The label names the pin at the same point.
        assertEquals("geo:50.9413,6.9583?q=50.9413,6.9583(Dom)", view.dataString)

        // Without a name the URI is only geo:lat,lon, with no query.
        Intent().openMap(activity, GeoCoordinate(48.1374, 11.5755))
        val plain = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("geo:48.1374,11.5755", plain.dataString)
    }

    @Test
    fun aPlaceNameWithAnAmpersandReachesTheMapAppWhole() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()

        Intent().openMap(activity, GeoCoordinate(50.9413, 6.9583), "Dom & Domplatte")
        val view = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Spaces become %20 and & becomes %26, so the & cannot be read as a separator inside the
        // query.
        assertEquals("geo:50.9413,6.9583?q=50.9413,6.9583(Dom%20%26%20Domplatte)", view.dataString)
    }
}
