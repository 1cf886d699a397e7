package app.consent

/** Told when the consent layer is not opened because nothing needs the user's choice. */
interface NotOpenActionCallback {
    fun onConsentLayerNotOpened()
}
