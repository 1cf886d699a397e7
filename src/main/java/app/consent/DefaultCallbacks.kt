/*
 * All four defaults log under CmpEventListener.TAG, so their messages can be filtered together;
 * only the error default logs at error level.
 */
package app.consent

import android.util.Log
import net.norrorel.sdk.common.callbacks.OnCloseCallback
import net.norrorel.sdk.common.callbacks.OnOpenCallback
import types.CmpError

// The callbacks ConsentCallbacks holds until the app sets its own: each logs the event.

class DefaultOnCloseCallback : OnCloseCallback {
    override fun onWebViewClosed() {
        Log.d(CmpEventListener.TAG, "Consent layer closed")
    }
}

class DefaultOnOpenCallback : OnOpenCallback {
    override fun onWebViewOpened() {
        Log.d(CmpEventListener.TAG, "Consent layer opened")
    }
}

class DefaultNotOpenActionCallback : NotOpenActionCallback {
    override fun onConsentLayerNotOpened() {
        Log.d(CmpEventListener.TAG, "Consent layer not opened")
    }
}

class DefaultErrorCallback : ErrorCallback {
    /**
     * The logged line is the CmpError's string form followed by the SDK's message.
     */
    override fun errorOccurred(type: CmpError, message: String) {
        Log.e(CmpEventListener.TAG, "$type: $message")
    }
}
