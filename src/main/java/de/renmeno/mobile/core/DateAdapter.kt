/*
 * Converts LocalDateTime to and from JSON text for Moshi with one shared formatter. The output is
 * an ISO local date-time, and the input may end with an offset, a Z suffix, or nothing after the
 * time.
 */
package de.renmeno.mobile.core

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.ParseException
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder

/**
 * Moshi Json Serializer/Deserializer for Date
 */
@Suppress("UNUSED")
class DateAdapter {
  /**
   * A LocalDateTime has no offset, so formatting drops the offset section, while the section that
   * holds only a literal still writes a trailing Z.
   */
  @JvmField
  val formatter =
      DateTimeFormatterBuilder()
          .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
          .optionalStart()
          .appendOffsetId()
          .optionalEnd()
          .optionalStart()
          .appendLiteral("Z")
          .optionalEnd()
          .toFormatter()
          .withZone(ZoneId.of("UTC"))

  @ToJson
  @Synchronized
  fun dateToJson(d: LocalDateTime): String = d.format(formatter)

  @FromJson
  @Synchronized
  @Throws(ParseException::class)
  fun jsonToDate(s: String): LocalDateTime = LocalDateTime.parse(s, formatter)
}
