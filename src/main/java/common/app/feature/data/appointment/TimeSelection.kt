package common.app.feature.data.appointment

import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * The time window that the date step asks for: on [today], from [startTime] to [endTime]. The
 * earliest start is the next quarter hour after [now] (or the day's start on a later day); the
 * window lasts at least [minDuration] and at most [maxDuration].
 */
class TimeSelection {
    val minDuration: Duration = Duration.ofHours(2)
    val maxDuration: Duration = Duration.ofHours(4)

    var now: LocalDateTime = LocalDateTime.now()
    var today: LocalDate = now.toLocalDate()
    var startTime: LocalDateTime = defaultStart()
    var endTime: LocalDateTime = defaultEnd()

    fun defaultStart(): LocalDateTime {
        val earliest = maxOf(now, today.atStartOfDay())
        val quarters = (earliest.minute + 14) / 15
        return earliest.truncatedTo(ChronoUnit.HOURS).plusMinutes(quarters * 15L)
    }

    fun defaultEnd(): LocalDateTime = startTime.plus(minDuration)

    companion object {
        val ALLOWED_MINUTES = setOf(0, 15, 30, 45)
    }
}
