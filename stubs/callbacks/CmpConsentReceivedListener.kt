/* Stand-in for the consentmanager CMP SDK's CmpConsentReceivedListener (the vendor SDK can't be had). */
package callbacks

import app.consent2.CmpConsent

interface CmpConsentReceivedListener {
    fun onConsentReceived(cmpConsent: CmpConsent)
}
