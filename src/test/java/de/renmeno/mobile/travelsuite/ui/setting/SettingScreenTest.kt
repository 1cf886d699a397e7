/*
 * Opens the settings screen and checks that its consent entry brings up the consent layer.
 * Clicking the entry adds a dialog fragment tagged consent_layer. Pressing that dialog's negative
 * button closes it, which fires the listener registered on the activity's consent manager.
 */
package de.renmeno.mobile.travelsuite.ui.setting

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.fragment.app.DialogFragment
import consent.ConsentManagerImpl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingScreenTest {

    @Test
    fun consentEntryOpensTheConsentLayer() {
        // The screen's members come from the app's injector map (it has no activity base).
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The cast gives access to addLayerClosedListener, and it fails if the injected manager is
        // another implementation.
        val consent = activity.consentManager as ConsentManagerImpl
        var layerShown = false
        // The flag is set only when the layer closes. A true value therefore shows that the layer
        // was both shown and closed.
        consent.addLayerClosedListener { layerShown = true }

        activity.binding.consentSettingItem.performClick()
        // Idling runs the work the click posted, so the fragment exists before it is looked up by
        // tag.
        shadowOf(Looper.getMainLooper()).idle()
        // The layer closes on the user's choice.
        val layer = activity.supportFragmentManager.findFragmentByTag("consent_layer") as DialogFragment
        (layer.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The close is delivered on the main looper, so it is idled again before the flag is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(layerShown)
    }
}
