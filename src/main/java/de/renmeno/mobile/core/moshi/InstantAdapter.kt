/*
 * Maps Instant to epoch milliseconds for Moshi: fromJson parses a JSON string with toLong, and
 * toJson writes a Long.
 */
package de.renmeno.mobile.core.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.Instant

class InstantAdapter {

    @FromJson
    fun fromJson(data: String): Instant =
        Instant.ofEpochMilli(data.toLong())

    @ToJson
    fun toJson(instant: Instant): Long =
        instant.toEpochMilli()
}
