/* Stand-in for Couchbase Lite 3.x's Fleece encoding handles (com.couchbase.lite.internal.fleece in
 * couchbase-lite-android, not served here), as the app's merged callback classes name them. Bodies
 * are JSON here (see Database.kt), so no Fleece handle is ever made and freeing one does nothing. */
package com.couchbase.lite.internal.fleece

object FLArrayIterator {
    @JvmStatic
    fun free(handle: Long) {}
}

object FLDictIterator {
    @JvmStatic
    fun c(handle: Long) {}
}

object FLEncoder {
    @JvmStatic
    fun free(handle: Long) {}
}

object FLSliceResult {
    @JvmStatic
    fun free(handle: Long) {}
}

class MDict private constructor(private val mutable: Boolean) {
    fun isMutable(): Boolean = mutable
}
