package app.consent

import errors.ConsentError

/**
 * The empty default body makes error handling optional for implementers.
 */
interface ErrorCallback {
    fun errorOccurred(type: ConsentError, message: String) {
    }
}
