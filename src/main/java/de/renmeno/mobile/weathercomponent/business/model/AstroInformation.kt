/*
 * Holds the sunrise and sunset times for one calendar date and builds them from the raw string
 * fields of a KachelmannAstroInfo. Equality, hashing and text output all use the same three
 * fields, so two instances with the same date and times compare equal.
 */
package de.renmeno.mobile.weathercomponent.business.model

import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannAstroInfo
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

class AstroInformation(
    val date: LocalDate,
    val sunrise: LocalTime,
    val sunset: LocalTime
) {
    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + sunrise.hashCode()
        result = 31 * result + sunset.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AstroInformation) return false

        if (date != other.date) return false
        if (sunrise != other.sunrise) return false
        if (sunset != other.sunset) return false

        return true
    }

    override fun toString(): String {
        return "AstroInformation(date=$date, sunrise=$sunrise, sunset=$sunset)"
    }

    companion object {
        /**
         * Eight digits with no separators: four for the year, then two each for the month and the
         * day.
         */
        val ASTRO_DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")

        /**
         * Any field that does not match its format makes parse throw DateTimeParseException.
         * Sunrise and sunset use ISO local time, where seconds are optional, so both "06:12" and
         * "06:12:30" parse.
         */
        fun fromKachelmannAstro(kachelmannAstroInfo: KachelmannAstroInfo): AstroInformation {
            return AstroInformation(
                date = LocalDate.parse(kachelmannAstroInfo.date, ASTRO_DATE_FORMAT),
                sunrise = LocalTime.parse(kachelmannAstroInfo.sunrise, DateTimeFormatter.ISO_LOCAL_TIME),
                sunset = LocalTime.parse(kachelmannAstroInfo.sunset, DateTimeFormatter.ISO_LOCAL_TIME)
            )
        }
    }
}
