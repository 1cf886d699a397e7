/* Stand-in for the consentmanager CMP SDK's OnCloseCallback (the vendor SDK can't be had). */
package net.norrorel.sdk.common.callbacks

interface OnCloseCallback {
    fun onWebViewClosed()
}
