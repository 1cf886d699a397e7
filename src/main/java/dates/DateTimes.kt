package dates

import org.threeten.bp.DateTimeUtils
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import java.util.Date

/** The moment [date] stands for, in the device's time zone with its offset. */
fun toDateTime(date: Date): OffsetDateTime =
    DateTimeUtils.toInstant(date).atZone(ZoneId.systemDefault()).toOffsetDateTime()
