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
    fun theConsentSettingOpensTheAppsConsentLayer() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        var layerClosed = false
        (settings.consentManager as ConsentManager2).addLayerClosedListener { layerClosed = true }

        settings.binding.consentSettingItem.performClick()

        // The consent tool stand-in shows no layer: it opens and closes it at once.
        assertTrue(layerClosed)
    }
}
