/* Stand-in for Couchbase Lite 3.x's platform Base64 hooks (com.couchbase.lite.internal.utils in
 * couchbase-lite-android, not served here): the interfaces the app's merged callback classes
 * implement, and the delegate they hand on to, over Android's Base64 without line breaks. */
package com.couchbase.lite.internal.utils

import android.util.Base64

interface PlatformUtils {
    fun interface Base64Decoder {
        fun decodeString(encoded: String?): ByteArray?
    }

    fun interface Base64Encoder {
        fun encodeToString(data: ByteArray?): String?
    }
}

object PlatformUtilsDelegate {
    /** Encodes [data]. */
    @JvmStatic
    fun a(data: ByteArray?): String? = data?.let { Base64.encodeToString(it, Base64.NO_WRAP) }

    /** Decodes [encoded]; null when it is not Base64. */
    @JvmStatic
    fun b(encoded: String?): ByteArray? = encoded?.let { runCatching { Base64.decode(it, Base64.NO_WRAP) }.getOrNull() }
}
