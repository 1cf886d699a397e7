/*
 * A compound view that inflates the detailed weather layout and, at construction, checks that its
 * required children exist. setData picks the day holding the current time and shows its date title
 * and description. It also shows the hours from the current hour on in a horizontal list, plus the
 * first warning if there is one. Taps on the more button or on an hour pass the place's
 * coordinates and all forecasts to onClick. Each setData call replaces the list's adapter and
 * layout manager.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.hide
import app.util.show
import app.weather.res.StringRes
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory
import de.renmeno.mobile.weathercomponent.business.providers.TimeProvider
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import app.ui.binding2.CompatLayoutBinding
import de.renmeno.mobile.weathercomponent.business.model.WeatherDayDetailForecast
import de.renmeno.coreui.AdacButton
import de.renmeno.mobile.weathercomponent.business.extension.getCurrentDayForecast
import base.common.data.geo.location.GeoPoint
import app.weather.res.IdRes
import app.weather.res.LayoutRes
import de.renmeno.mobile.weathercomponent.ui.elements.WeatherInfoRvSpaceDecoration

class DetailedWeatherInfoView : LinearLayout {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Both lazies resolve on first use. The single decoration instance lets setData remove it
     * before adding it again.
     */
    private val dimensionsLazy =
        lazy { DetailedWeatherListVH.dimensionsOf(context) }

    private val spacingDecorationLazy =
        lazy { WeatherInfoRvSpaceDecoration(dimensions.spacing) }

    private val dimensions by dimensionsLazy

    private val spacingDecoration by spacingDecorationLazy

    /**
     * While null, taps are ignored.
     */
    var onClick: ((GeoPoint, List<WeatherDayDetailForecast>) -> Unit)? = null


    /**
     * The only constructor is the XML one, taking a context and attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {

        val root = LayoutInflater.from(context).inflate(
            LayoutRes.element_detailed_weather_info,
            this,
            false
        )

        addView(root)

        // every required child of the layout must be present
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // These lookups only check presence. A missing child throws a NullPointerException naming
        // its resource at construction, instead of later in setData, which finds the views again
        // by ID.
        androidx.viewbinding.ViewBindings.findChildViewById(root, IdRes.uiMoreButton) as AdacButton?
            ?: throw missingView(IdRes.uiMoreButton)
        androidx.viewbinding.ViewBindings.findChildViewById(root, IdRes.uiRvHourForecasts) as RecyclerView?
            ?: throw missingView(IdRes.uiRvHourForecasts)
        androidx.viewbinding.ViewBindings.findChildViewById(root, IdRes.uiTvDateTitle) as AppCompatTextView?
            ?: throw missingView(IdRes.uiTvDateTitle)
        androidx.viewbinding.ViewBindings.findChildViewById(root, IdRes.uiTvWeatherDescription) as AppCompatTextView?
            ?: throw missingView(IdRes.uiTvWeatherDescription)
        // The layout's root must be a LinearLayoutCompat; otherwise this cast throws.
        val compat = root as LinearLayoutCompat
        androidx.viewbinding.ViewBindings.findChildViewById(root, IdRes.weatherWarningItem) as WeatherWarningView?
            ?: throw missingView(IdRes.weatherWarningItem)

        CompatLayoutBinding(compat)
    }

    /**
     * Shows the day of [detail]'s forecasts that holds the current time: its date, text
     * description and remaining hours, and the first weather warning. The more button and a tap
     * on an hour report the place and its forecasts to [onClick].
     */
    fun setData(detail: WeatherInfoDetail, timeProvider: TimeProvider) {
        val forecasts = detail.forecasts.orEmpty()
        val now = timeProvider.getCurrentTime()
        // Null forecasts count as empty. If no day holds the current time, the method returns and
        // the views keep their previous content.
        val day = forecasts.getCurrentDayForecast(now) ?: return
        // Without coordinates a tap reports nothing.
        val report: () -> Unit = { detail.coordinates?.let { onClick?.invoke(it, forecasts) } }

        findViewById<AppCompatTextView>(IdRes.uiTvDateTitle).text =
            day.date.format(DateTimeFormatter.ofPattern(context.getString(StringRes.longterm_forecast_date_format)))
        findViewById<AppCompatTextView>(IdRes.uiTvWeatherDescription).text = day.textDescription

        // The current time in the day's time zone, cut to the hour. At 14:35, the 14:00 hour and
        // later ones stay, and the 13:00 hour goes.
        val since = now.withZoneSameInstant(day.timezone).truncatedTo(ChronoUnit.HOURS)
        val hours = day.hours.filter { !it.date.truncatedTo(ChronoUnit.HOURS).isBefore(since) }
            .map { DetailedWeatherInfo(it, TimeOfDayData(it.date.toLocalTime())) }
        val hourList = findViewById<RecyclerView>(IdRes.uiRvHourForecasts)
        // Builds a WeatherWidgetHourVH for each DetailedWeatherInfo item, with the item width
        // taken from dimensions and report as the tap action.
        val adapter = TypedViewHolderAdapter.Builder<Any>().apply {
            addFactory(object : TypedViewHolderFactory<DetailedWeatherInfo>(DetailedWeatherInfo::class.java) {
                override fun build(parent: android.view.ViewGroup) = WeatherWidgetHourVH(parent, dimensions.itemWidth, report)
            })
        }.build()
        hourList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        hourList.adapter = adapter
        // Removing the decoration first keeps repeated setData calls from stacking spacing.
        hourList.removeItemDecoration(spacingDecoration)
        hourList.addItemDecoration(spacingDecoration)
        // Items match by identity and count as unchanged when equal.
        adapter.updateItems(hours, { a, b -> a === b }, { a, b -> a == b })

        val warningView = findViewById<WeatherWarningView>(IdRes.weatherWarningItem)
        val warning = detail.poiWeatherWarnings?.weatherWarnings?.firstOrNull()
        // Only the first warning is shown; the view is hidden when there is none.
        if (warning == null) {
            warningView.hide()
        } else {
            warningView.setWarning(warning, true)
            warningView.show()
        }
        findViewById<AdacButton>(IdRes.uiMoreButton).setOnClickListener { report() }
    }
}
