package consent

import android.content.Context

/**
 * The app's consent manager: [init] creates the consent tool and runs the first activation pass of
 * the consent-bound dependencies; [showConsentLayer] lets the user give or change consent.
 */
interface ConsentManager {
    fun init()

    fun showConsentLayer(context: Context)
}
