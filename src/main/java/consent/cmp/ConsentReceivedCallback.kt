/*
 * Adapts a CmpConsentReceivedListener to ConsentListener by passing on only the consent and
 * ignoring the layer fragment, which may be null.
 */
package consent.cmp

import callbacks.CmpConsentReceivedListener
import app.consent.ConsentListener
import layer.ConsentLayerFragment
import app.consent2.CmpConsent

class ConsentReceivedCallback(val listener: CmpConsentReceivedListener):  ConsentListener {

  override fun onConsentReceived(layer: ConsentLayerFragment?, cmpConsent: CmpConsent) = listener.onConsentReceived(cmpConsent)
}
