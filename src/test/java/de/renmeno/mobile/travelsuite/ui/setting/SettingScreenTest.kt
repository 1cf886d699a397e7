package de.renmeno.mobile.travelsuite.ui.setting

import consent.ConsentManager2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingScreenTest {

    @Test
    fun consentEntryOpensTheConsentLayer() {
        // The screen's members come from the app's injector map (it has no activity base).
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val consent = activity.consentManager as ConsentManager2
        var layerShown = false
        consent.addLayerClosedListener { layerShown = true }

        activity.binding.consentSettingItem.performClick()
        assertTrue(layerShown)
    }
}
