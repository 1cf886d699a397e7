/*
 * Binds one weather warning into a list row. The warning's intensity chooses the sign image, and
 * its start and end times become a range with German labels. The title and description fill text
 * views. A time that falls today or tomorrow in its own zone reads "Heute" or "Morgen" plus the
 * clock time. Any other time shows day, month and time.
 */
package de.renmeno.mobile.weathercomponent.ui.warning.elements

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.weathercomponent.R

import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class SingleWeatherWarningVH(parent: ViewGroup) :
        TypedViewHolder<SingleWeatherWarningItem>(R.layout.element_single_weather_warning, parent) {

    @JvmField
    val dateTimeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("d.MMM HH:mm")
    @JvmField
    val timeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    /**
     * The date is compared with the current date in the time's own zone, and the current date is
     * read again on each call. Example: tomorrow at 08:00 gives "Morgen 08:00".
     */
    fun getFormattedDateText(time: ZonedDateTime): String = when {
        time.toLocalDate() == LocalDate.now(time.zone) -> "Heute ${time.format(timeFormat)}"
        time.toLocalDate() == LocalDate.now(time.zone).plusDays(1) -> "Morgen ${time.format(timeFormat)}"
        else -> time.format(dateTimeFormat)
    }

    override fun bind(dataItem: SingleWeatherWarningItem) {
        // The image is set only when both the intensity and its drawable are non-null; otherwise
        // the image view is left untouched.
        dataItem.weatherWarning.intensityColor?.drawableRes?.let {
            itemView.findViewById<AppCompatImageView>(R.id.ivWarningSign)
                    .setImageResource(it)
        }

        val formattedDateText = getFormattedDateText(dataItem.weatherWarning.validStartDate)
        val formattedEndDateText = getFormattedDateText(dataItem.weatherWarning.validEndDate)

        // Example: "Heute 14:00 - Morgen 06:00".
        itemView.findViewById<AppCompatTextView>(R.id.tvWarningTimeRange).text = "$formattedDateText - $formattedEndDateText"
        // A null title falls back to a string resource.
        itemView.findViewById<AppCompatTextView>(R.id.tvWarningTitle).text = dataItem.weatherWarning.title
                ?: context.getString(R.string.weather_warning_fallback_title)
        itemView.findViewById<AppCompatTextView>(R.id.tvWarningDescription).text = dataItem.weatherWarning.description
    }
}
