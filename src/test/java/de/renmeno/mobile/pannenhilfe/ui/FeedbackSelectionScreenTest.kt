package de.renmeno.mobile.pannenhilfe.ui

import android.content.Intent
import android.os.Looper
import android.widget.Button
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackSelectionScreenTest {

    @Test
    fun playStoreEntryOpensTheStoreListing() {
        // Injected through the app's injector map, as its injectable base asks on create.
        val activity = Robolectric.buildActivity(FeedbackSelectionActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<Button>(R.id.playStoreButton).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${activity.packageName}", store.data.toString())
    }
}
