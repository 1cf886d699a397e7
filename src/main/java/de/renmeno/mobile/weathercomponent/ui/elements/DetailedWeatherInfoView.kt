package de.renmeno.mobile.weathercomponent.ui.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.CompatLayoutBinding
import de.renmeno.mobile.weathercomponent.business.model.WeatherDayDetailForecast as DailyForecast
import de.renmeno.coreui.AdacButton
import geo.GeoCoordinate
import app.weather.res.IdRes
import app.weather.res.LayoutRes
import de.renmeno.mobile.weathercomponent.ui.elements.WeatherInfoRvSpaceDecoration as SpacingDecoration

internal class DetailedWeatherInfoView : LinearLayout {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Built on first access. spacingDecoration reads dimensions, so creating it also creates
     * ItemDimensions.
     */
    private val dimensionsLazy =
        lazy { DetailedWeatherListVH.dimensionsOf(context) }

    private val spacingDecorationLazy =
        lazy { SpacingDecoration(dimensions.spacing) }

    private val dimensions by dimensionsLazy

    private val spacingDecoration by spacingDecorationLazy

    var onClick: ((GeoCoordinate, List<DailyForecast>) -> Unit)? = null


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {

        // Inflated without attaching and added explicitly below; passing this still gives the root
        // layout params suited to this parent.
        val root = LayoutInflater.from(context).inflate(
            LayoutRes.element_detailed_weather_info,
            this,
            false
        )

        addView(root)

        // every required child of the layout must be present
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each lookup throws NullPointerException naming the resource when the child is absent.
        // The found views are not kept.
        androidx.viewbinding.ViewBindings.findChildViewById(root, IdRes.uiMoreButton) as AdacButton?
            ?: throw missingView(IdRes.uiMoreButton)
        androidx.viewbinding.ViewBindings.findChildViewById(root, IdRes.uiRvHourForecasts) as RecyclerView?
            ?: throw missingView(IdRes.uiRvHourForecasts)
        androidx.viewbinding.ViewBindings.findChildViewById(root, IdRes.uiTvDateTitle) as AppCompatTextView?
            ?: throw missingView(IdRes.uiTvDateTitle)
        androidx.viewbinding.ViewBindings.findChildViewById(root, IdRes.uiTvWeatherDescription) as AppCompatTextView?
            ?: throw missingView(IdRes.uiTvWeatherDescription)
        // The layout root must be a LinearLayoutCompat, or this cast throws ClassCastException.
        val compat = root as LinearLayoutCompat
        androidx.viewbinding.ViewBindings.findChildViewById(root, IdRes.weatherWarningItem) as WeatherWarningView?
            ?: throw missingView(IdRes.weatherWarningItem)

        CompatLayoutBinding(compat)
    }
}
