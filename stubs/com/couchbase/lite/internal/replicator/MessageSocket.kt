/* Stand-in for Couchbase Lite 3.x's replicator message socket (com.couchbase.lite.internal.replicator
 * in couchbase-lite-android, not served here), as the app's merged callback classes name it. The
 * stand-in replicator (see Replicator.kt) talks plain HTTP, so no such socket is ever made. */
package com.couchbase.lite.internal.replicator

import com.couchbase.lite.MessagingError

class MessageSocket private constructor() {
    companion object {
        @JvmStatic
        fun c(socket: MessageSocket, success: Boolean, error: MessagingError?): Unit =
            throw UnsupportedOperationException("no message socket in this stand-in")
    }
}
