package de.renmeno.mobile.pannenhilfe.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.widget.Button
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        // The idle runs any work the activity posted while it was created, before the button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<Button>(R.id.playStoreButton).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The listing is addressed by the app's own packageName, so the expected URI follows
        // whatever package the test runs under.
        assertEquals("market://details?id=${activity.packageName}", store.data.toString())
    }

    @Test
    fun emailEntryWritesTheFeedbackMailWithTheDevice() {
        val activity = Robolectric.buildActivity(FeedbackSelectionActivity::class.java).setup().get()
        val mailApp = ComponentName("mail", "Compose")
        // The added component has a SENDTO filter with the default category and the mailto scheme,
        // so package manager queries for a mail app find one.
        shadowOf(activity.packageManager).addActivityIfNotPresent(mailApp)
        shadowOf(activity.packageManager).addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SENDTO).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto")
        })

        activity.findViewById<Button>(R.id.emailButton).performClick()
        // The started intent carries the mail intent under EXTRA_INTENT, the way
        // Intent.createChooser wrappers do.
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        val uri = mail.data.toString()
        // The address is the URI-encoded string resource, and the "?" after it starts the query
        // that holds the mail's fields.
        assertTrue(uri, uri.startsWith("mailto:" + Uri.encode(activity.getString(R.string.store_rating_feedback_mail)) + "?"))
        // The device line joins manufacturer, model, a newline and the Android release, encoded as
        // it appears in the URI. The uri is passed as the failure message so a mismatch shows the
        // whole string.
        assertTrue(uri, uri.contains(Uri.encode("${Build.MANUFACTURER} ${Build.MODEL}\nAndroid ${Build.VERSION.RELEASE}")))
    }
}
