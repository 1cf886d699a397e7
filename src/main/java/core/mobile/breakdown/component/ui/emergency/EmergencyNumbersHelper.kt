package core.mobile.breakdown.component.ui.emergency

import android.app.Activity
import app.startup.EmergencyNumbersRegistrar
import de.renmeno.mobile.travelsuite.util.androidPlatform.intent.IntentActionPresets

/**
 * Calls the assistance hotline (the adac number of the emergency numbers) from the breakdown
 * screens: opens the dialer with the number.
 */
class EmergencyNumbersHelper(
    private val activity: Activity,
    private val configManager: EmergencyNumbersRegistrar
) {

    fun call() {
        IntentActionPresets.actionOpenDialer(activity, configManager.phoneNumbers().adac)
    }

    fun callEmergencyNumber() = call()
}
