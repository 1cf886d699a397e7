/* Stand-in for the consentmanager CMP SDK's ConsentCallback (the vendor SDK can't be had): told when
 * the user's consent has been received and saved. */
package callbacks

interface ConsentCallback {
    fun onConsentReceived()
}
