/* Stand-in for the consentmanager CMP SDK's OfflineError callback (the vendor SDK can't be had): told
 * when the consent layer can't be loaded for want of a network. */
package callbacks

interface OfflineError {
    fun errorOccurred(message: String)
}
