/*
 * Binds one day of the long-term forecast: its graph, weekday name, date, weather icon and a
 * highlight taken from selected. Selection changes both the graph's highlight drawing and the row
 * background, so a caller that flips selected must rebind the item before it shows. Clicks hand
 * the bound day back through onClick, which may be null.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.weathercomponent.R
import de.renmeno.mobile.weathercomponent.business.extension.getStringResource
import shared.android.ui.extensions.common.setDrawable
import org.threeten.bp.format.DateTimeFormatter

internal class LongtermForecastDayVH(
    parent: ViewGroup,
    val onClick: ((LongtermForecastDay) -> Unit)?
) :
    TypedViewHolder<LongtermForecastDay>(R.layout.element_weather_longterm_day, parent) {

    /**
     * Formats the date as two-digit day, month and year separated by dots.
     */
    private val dateTimeFormat = DateTimeFormatter.ofPattern("dd.MM.yy")

    override fun bind(dataItem: LongtermForecastDay) {
        itemView.findViewById<LongtermForecastGraphView>(R.id.uiWeatherCanvas).data = dataItem.graphData
        itemView.findViewById<LongtermForecastGraphView>(R.id.uiWeatherCanvas).drawHighlights = dataItem.selected
        itemView.findViewById<AppCompatTextView>(R.id.uiTvWeekday).setText(
            dataItem.forecast.date.dayOfWeek.getStringResource())
        itemView.findViewById<AppCompatTextView>(R.id.uiTvDate).text = dataItem.forecast.date.format(dateTimeFormat)
        itemView.findViewById<AppCompatImageView>(R.id.uiIvWeatherIcon).setDrawable( context.getDrawable(dataItem.forecast.kind.drawableResDay))
        // Set again on every bind, so a recycled view reports the day it currently shows.
        itemView.setOnClickListener { onClick?.invoke(dataItem) }
        // Both branches set a color, so a recycled view never keeps a highlight from an earlier
        // day.
        itemView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (dataItem.selected) R.color.selectedForecastHighlight else R.color.white
            )
        )
    }

}
