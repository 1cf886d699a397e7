package de.renmeno.mobile.weathercomponent.business.model

import de.renmeno.mobile.weathercomponent.business.data.base.IntensityColor
import de.renmeno.mobile.weathercomponent.business.data.base.KachelmannWeatherWarningResponse

import java.io.Serializable

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * domain object for a weather warning with all needed information for displaying the warning
 *
 * @param title title of the warning
 * @param description the description of the warning
 * @param intensityColor the color of the warning
 * @param validStartDate the datum of when the warning becomes active
 * @param validEndDate the date of when the warning becomes inactive
 */
data class WeatherWarning(
    val title: String?,
    val description: String?,
    val intensityColor: IntensityColor?,
    val validStartDate: ZonedDateTime,
    val validEndDate: ZonedDateTime) : Serializable {


  companion object {
    /**
     * converts the response of kachelmann data to something that can be displayed easily
     *
     * @param data the data from kachelmann
     * @param dateFormatter the formatter for the valid dates
     */
    fun fromKachelmannWarning(
        data: KachelmannWeatherWarningResponse,
        dateFormatter: DateTimeFormatter
    ) : List<WeatherWarning>{
      val weatherWarningList: MutableList<WeatherWarning> = mutableListOf()
      // A null warnings list yields an empty result rather than an error.
      data.warnings?.forEach {
        // Both times must match dateFormatter exactly. ZonedDateTime.parse throws on a mismatch,
        // which aborts the whole conversion, not just this warning.
        val validStart = ZonedDateTime.parse(it.validFromTime, dateFormatter)
        val validEnd: ZonedDateTime = ZonedDateTime.parse(it.validToTime, dateFormatter)
        // An empty headline becomes null, so callers need only one check for a missing title.
        val title: String? = if(it.headline?.isNotEmpty() == true) it.headline else null
        val description = it.warningTextLong
        val color = it.intensityColor
        weatherWarningList.add(WeatherWarning(title, description, color, validStart, validEnd))
      }
      return weatherWarningList
    }
  }
}
