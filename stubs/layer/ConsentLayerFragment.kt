/* Stand-in for the consentmanager CMP SDK's consent layer fragment (the vendor SDK and its web
 * layer can't be had): a plain fragment that shows nothing. */
package layer

import androidx.fragment.app.Fragment

open class ConsentLayerFragment : Fragment()
