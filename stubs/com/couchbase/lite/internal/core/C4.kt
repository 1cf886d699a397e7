/* Stand-in for Couchbase Lite 3.x's handles on its native core (com.couchbase.lite.internal.core in
 * couchbase-lite-android, not served here), as the app's merged callback classes name them. This
 * stand-in has no native core (see Database.kt): none of these handles is ever made, freeing one
 * does nothing, and a native call on one fails. */
package com.couchbase.lite.internal.core

private fun noNativeCore(): Nothing = throw UnsupportedOperationException("no native Couchbase Lite core in this stand-in")

class C4Replicator private constructor() {
    companion object {
        @JvmStatic
        fun d(replicator: C4Replicator, handle: Long): Unit = noNativeCore()
    }
}

class C4Database private constructor() {
    fun closeDb(): Unit = noNativeCore()

    fun deleteDb(): Unit = noNativeCore()
}

class C4Document private constructor() {
    companion object {
        @JvmStatic
        fun t(docId: String, handle: Long): Any = noNativeCore()
    }
}

class C4FullTextMatch private constructor()

class C4Query private constructor() {
    companion object {
        @JvmStatic
        fun d(match: C4FullTextMatch, handle: Long): Any = noNativeCore()
    }
}

class C4KeyPair private constructor() {
    class NativeImpl private constructor() {
        fun nFree(handle: Long) {}
    }
}

class C4Listener private constructor() {
    class NativeImpl private constructor() {
        fun nFree(handle: Long) {}
    }
}
