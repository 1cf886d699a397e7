/*
 * Converts @IsoInstant-qualified Instant values to and from ISO_INSTANT text using one shared
 * formatter. The qualifier on fromJson and on toJson's parameter binds both directions to it.
 */
package de.renmeno.mobile.core.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter

class IsoInstantFormatInstantAdapter {

    private val dateTimeFormatter = DateTimeFormatter.ISO_INSTANT

    @IsoInstant
    @FromJson
    fun fromJson(data: String): Instant =
        Instant.from(dateTimeFormatter.parse(data))

    @ToJson
    fun toJson(@IsoInstant instant: Instant): String =
        dateTimeFormatter.format(instant)
}
