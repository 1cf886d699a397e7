/*
 * Opens DeeplinkActivity with view links and checks what it starts, and that it finishes either
 * way. open builds an explicit ACTION_VIEW intent carrying the link as data and runs the activity
 * through setup. It then idles the main looper so that posted dispatch work has run before the
 * checks.
 */
package de.renmeno.mobile.travelsuite.ui.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsActivity
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeeplinkActivityTest {

    private fun open(link: String): DeeplinkActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            .setClass(RuntimeEnvironment.getApplication(), DeeplinkActivity::class.java)
        val activity = Robolectric.buildActivity(DeeplinkActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aPoiLinkOpensThatPoiAndTheDispatcherCloses() {
        val activity = open("https://app.example/poi?id=p1")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PoiDetailsActivity::class.java.name, started.component?.className)
        // The started screen gets the parsed link as DeeplinkData under DEEPLINK_TYPE_EXTRA,
        // compared here by equals.
        assertEquals(DeeplinkData.PoiDeepLinkData("p1"), started.extras?.get("DEEPLINK_TYPE_EXTRA"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLinkWithoutTargetOpensNothing() {
        // The same path without an id starts nothing, yet the dispatcher still finishes.
        val activity = open("https://app.example/poi")
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }
}
