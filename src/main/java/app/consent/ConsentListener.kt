/*
 * Receives consent-layer open, consent-received and error events; all three methods have default
 * bodies, so overriding is optional.
 */
package app.consent

import app.consent2.CmpConsent
import layer.ConsentLayerFragment
import types.CmpError as ConsentError

interface ConsentListener {
    fun onOpen(cmpInstance: ConsentLayerFragment?) {}
    fun onConsentReceived(cmpInstance: ConsentLayerFragment?, cmpConsent: CmpConsent) {}
    fun onError(cmpInstance: ConsentLayerFragment?, error: ConsentError) {
        error.toString()
    }
}
