package consent

import callbacks.ConsentCallback

/** The consent tool's consent callback: runs [onContentsSaved] once the user's consent is saved. */
class BaseBindingFragment(private val onContentsSaved: () -> Unit) : ConsentCallback {
    override fun onConsentReceived() = onContentsSaved()
}
