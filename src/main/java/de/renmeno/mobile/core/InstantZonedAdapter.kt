/*
 * Moshi adapter that writes InstantZoned values as an ISO date-time with an offset and reads them
 * back to the same instant.
 */
package de.renmeno.mobile.core

import app.config4.InstantZoned
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.ParseException
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.chrono.IsoChronology
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder

/**
 * Moshi Json Serializer/Deserializer for InstantZoned
 */
@Suppress("UNUSED")
class InstantZonedAdapter {
  /**
   * The offset is required, so input without one fails to parse with DateTimeParseException; a Z
   * is accepted as offset zero.
   */
  @JvmField
  val formatter =
      DateTimeFormatterBuilder()
          .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
          .appendOffsetId()
          .toFormatter()
          .withChronology(IsoChronology.INSTANCE)
  
  @ToJson
  @Synchronized
  fun dateToJson(d: InstantZoned): String {
    // Uses the device's default zone, so the output depends on device settings. Example: 12:00 UTC
    // on a device at +02:00 becomes 14:00+02:00.
    val zonedDateTime = ZonedDateTime.ofInstant(d.instant, ZoneId.systemDefault())
    return formatter.format(zonedDateTime)
  }
  
  @FromJson
  @Synchronized
  @Throws(ParseException::class)
  fun jsonToDate(s: String): InstantZoned {
    // Parsing honours the written offset, so the instant survives a round trip even though the
    // original zone is not kept.
    val zonedDateTime = ZonedDateTime.parse(s, formatter)
    return InstantZoned(zonedDateTime.toInstant())
  }
}
