/*
 * Holds one process-wide set of consent-layer callbacks, each starting with a default
 * implementation. Each with-method installs its argument only when it is non-null and returns the
 * same object, so calls can be chained. Because the holder is a singleton, a replacement is seen
 * by every later reader and stays until replaced again.
 */
package app.consent

import net.norrorel.sdk.common.callbacks.OnCloseCallback
import net.norrorel.sdk.common.callbacks.OnOpenCallback

object ConsentCallbacks {
    var onCloseCallback: OnCloseCallback = DefaultOnCloseCallback()
    var onOpenCallback: OnOpenCallback = DefaultOnOpenCallback()
    var onNotOpenActionCallback: NotOpenActionCallback = DefaultNotOpenActionCallback()
    var onErrorCallback: ErrorCallback = DefaultErrorCallback()
    /**
     * The default click callback stays until withButtonClickedCallback or a direct assignment
     * replaces it.
     */
    var onCmpButtonClickedCallback: CmpButtonClickedCallback = LoggingCmpButtonClickedCallback();

    fun withButtonClickedCallback(
        onCmpButtonClickedCallback: CmpButtonClickedCallback?
    ): ConsentCallbacks {
        // A null argument leaves the current callback in place rather than clearing it.
        if (onCmpButtonClickedCallback != null) {
            this.onCmpButtonClickedCallback = onCmpButtonClickedCallback
        }
        return this
    }

    fun withCloseCallback(onCloseCallback: OnCloseCallback?): ConsentCallbacks {
        if (onCloseCallback != null) {
            this.onCloseCallback = onCloseCallback
        }
        return this
    }

    fun withErrorCallback(onErrorCallback: ErrorCallback?): ConsentCallbacks {
        if (onErrorCallback != null) {
            this.onErrorCallback = onErrorCallback
        }
        return this
    }

    fun withNotOpenCallback(onNotOpenActionCallback: NotOpenActionCallback?): ConsentCallbacks {
        if (onNotOpenActionCallback != null) {
            this.onNotOpenActionCallback = onNotOpenActionCallback
        }
        return this
    }

    fun withOpenCallback(onOpenCallback: OnOpenCallback?): ConsentCallbacks {
        if (onOpenCallback != null) {
            this.onOpenCallback = onOpenCallback
        }
        return this
    }
}
