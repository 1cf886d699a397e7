package app.consent

import app.consent2.CmpConsent
import layer.ConsentLayerFragment as CmpInstance
import types.CmpError as ConsentError

/**
 * Every method has a body, so implementers override only the events they need.
 */
interface ConsentListener {
    fun onOpen(cmpInstance: CmpInstance?) {}
    fun onConsentReceived(cmpInstance: CmpInstance?, cmpConsent: CmpConsent) {}
    fun onError(cmpInstance: CmpInstance?, error: ConsentError) {
        error.toString()
    }
}
