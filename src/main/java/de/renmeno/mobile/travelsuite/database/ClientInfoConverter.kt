/*
 * Converts a ClientInfo to JSON text and back with Moshi, looking up the adapter from the class on
 * every call.
 */
package de.renmeno.mobile.travelsuite.database

import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.data.poi.models.ClientInfo
import java.io.IOException

internal class ClientInfoConverter {
    private val moshi = Moshi.Builder().build()

    fun toJson(c: ClientInfo?): String {
        return moshi.adapter(ClientInfo::class.java).toJson(c)
    }

    @Throws(IOException::class)
    fun fromJson(contactString: String?): ClientInfo? {
        // A null string short-circuits to null, so only real text is handed to the parser.
        return if (contactString != null) moshi.adapter(
            ClientInfo::class.java
        )
            .fromJson(contactString) else null
    }
}
