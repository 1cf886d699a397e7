/*
 * Collects a Uri's query parameters into a name-to-value map. A null Uri gives an empty map.
 */
package de.renmeno.mobile.travelsuite.util.deeplink

import android.net.Uri

object DeeplinkHelper {
    fun parseDeeplinkUrl(data: Uri?): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            data?.queryParameterNames?.forEach {
                data.getQueryParameter(it)?.let { value -> put(it, value) }
            }
        }
    }
}
