/*
 * Error callback whose default errorOccurred does nothing, so overriding is optional.
 */
package app.consent

import types.CmpError as ConsentError

interface ErrorCallback {
    fun errorOccurred(type: ConsentError, message: String) {
    }
}
