/*
 * Stores InstantCet values for Moshi as wall-clock time in the CET zone. Writing converts the
 * instant to CET local time, and reading treats the local time as CET and converts it back to an
 * instant.
 */
package de.renmeno.mobile.core

import app.config4.InstantCet
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.ParseException
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder

/**
 * Moshi Json Serializer/Deserializer for InstantCET
 */
@Suppress("UNUSED")
class InstantCetAdapter {
  /**
   * Formatting always appends a literal Z, which does not mean UTC here; parsing accepts the text
   * with or without it.
   */
  @JvmField
  val formatter =
      DateTimeFormatterBuilder()
          .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
          .optionalStart()
          .appendLiteral("Z")
          .optionalEnd()
          .toFormatter()
          .withZone(ZoneId.of("CET"))

  @ToJson
    @Synchronized
    fun dateToJson(d: InstantCet): String {
        // Example: an instant at 12:00 UTC in winter, when CET is UTC+1, is written as 13:00.
        val date = ZonedDateTime.ofInstant(d.instant, ZoneId.of("CET")).toLocalDateTime()
        return formatter.format(date)
    }

  @FromJson
  @Synchronized
  @Throws(ParseException::class)
  fun jsonToDate(s: String): InstantCet {
    // During the autumn clock change an hour repeats, and atZone then picks the earlier offset, so
    // such times can move by an hour on a round trip.
    return InstantCet(LocalDateTime.parse(s, formatter).atZone(ZoneId.of("CET")).toInstant())
  }
}
