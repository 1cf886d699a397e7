/* Stand-in for the consentmanager CMP SDK's OnOpenCallback (the vendor SDK can't be had). */
package net.norrorel.sdk.common.callbacks

interface OnOpenCallback {
    fun onWebViewOpened()
}
