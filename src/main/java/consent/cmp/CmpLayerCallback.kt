/*
 * Forwards consent-layer events to fragment transactions on the given activity. Opening adds the
 * layer fragment into the container view, and both a received consent and an error close it again.
 * When the layer fragment is null, each handler only logs an error through the tool's service and
 * returns without touching the screen.
 */
package consent.cmp

import androidx.fragment.app.FragmentActivity
import app.consent.ConsentListener
import layer.ConsentLayerFragment
import app.consent2.CmpConsent
import net.norrorel.sdk.CMPConsentTool
import types.CmpError
import types.LogLevel

class CmpLayerCallback(
  val consentTool: CMPConsentTool,
  val fragment: FragmentActivity,
  val containerId: Int
): ConsentListener {

  override fun onConsentReceived(layer: ConsentLayerFragment?, cmpConsent: CmpConsent) {
    if(layer == null) {
      consentTool.cmpService.log(LogLevel.ERROR, "Layer can not be opened, fragment not available!")
      return
    }
    consentTool.closeFragment(fragment, layer)

  }

  override fun onError(layer: ConsentLayerFragment?, error: CmpError) {
    error.toString()
    if(layer == null) {
      consentTool.cmpService.log(LogLevel.ERROR, "Error opening custom layer, please try again later.")
      return
    }
    consentTool.closeFragment(fragment,layer)
  }

  override fun onOpen(layer: ConsentLayerFragment?) {
    if(layer == null) {
      consentTool.cmpService.log(LogLevel.ERROR, "Layer can not be opened, fragment not available!")
      return
    }
    // The layer is placed into the view with id containerId, which must exist in the given
    // activity's layout.
    consentTool.startFragmentTransaction(fragment, containerId, layer)
  }
}
