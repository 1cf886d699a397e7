/*
 * Renders a point of interest's weather warnings as one clickable row. On each bind it hides the
 * action button. When there are several warnings it shows a generic red warning. When there is
 * exactly one, it shows that warning's own icon, tint and title. The whole model is passed to
 * onClick.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import core.base.ui.adapter.TypedViewHolder
import de.renmeno.mobile.weathercomponent.R
import de.renmeno.mobile.weathercomponent.business.helper.LocalizationHelper
import de.renmeno.mobile.weathercomponent.business.model.PoiWeatherWarnings
import kotlinx.android.synthetic.main.element_weather_warning_vh.view.*
import viewext.gone

class WeatherWarningVH(parent: ViewGroup, val onClick: (model: PoiWeatherWarnings)->Unit) :
    TypedViewHolder<PoiWeatherWarnings>(R.layout.element_weather_warning_vh, parent) {

    private val localizationHelper by lazy { LocalizationHelper(itemView.context) }

    init {

        itemView.apply {
            rootView.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }

    }

    @SuppressLint("SetTextI18n")
    override fun bind(dataItem: PoiWeatherWarnings) {

        with (dataItem.weatherWarnings) {

            // The listener is set again on each bind, so a recycled holder reports its current
            // item.
            itemView.setOnClickListener {
                onClick(dataItem)
            }
            itemView.btAction.gone()

            // An empty warning list matches neither branch, so the icon, tint and title stay as
            // they were.
            when {

                size > 1 -> {

                    // display generic weather warning
                    itemView.ivWarningSign.setImageResource(R.drawable.ic_warning_red)

                    // Tinting keeps the background drawable and only changes its colour.
                    itemView.uiWeatherWarningBackground.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(context, R.color.alert_bg_red))

                    itemView.tvWarningTitle.text = context.resources.getText(R.string.weather_warning_general_title)


                }
                size == 1 -> {
                    // display single weather warning
                    val singleWarning = first().intensityColor

                    // A missing intensity colour falls back to the red alert icon here and to the
                    // red background below.
                    itemView.ivWarningSign.setImageResource(singleWarning?.drawableRes ?: R.drawable.ic_alert_red)

                    itemView.uiWeatherWarningBackground.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(context, first().intensityColor?.backgroundColorRes ?: R.color.alert_bg_red))

                    itemView.tvWarningTitle.text = get(0).title

                }
            }
        }
    }
}
