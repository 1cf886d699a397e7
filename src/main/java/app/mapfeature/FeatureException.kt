/*
 * Exception for map feature errors; the typed constructors discard their kind and keep only the
 * message.
 */
package app.mapfeature

import de.renmeno.mobile.navigationcomponent.RouteErrorType

class FeatureException : Exception {
    constructor()


    constructor(kind: RouteErrorType, message: String) : super(message, null)

    constructor(kind: ErrorCode, message: String) : super(message, null)

    constructor(message: String, cause: Throwable) : super(message, cause)


}
