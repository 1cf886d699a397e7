/*
 * Shows one day's weather, today or tomorrow, as a tab page: a header, a loading indicator and a
 * RecyclerView of typed items. It reads an activity-scoped view model that it shares with the
 * other day tab. Once the view exists, it observes three LiveData streams from that model for
 * status, header and item list, all tied to the view's lifecycle. Loading is requested in onStart,
 * and the pager calls into the page hooks to send tracking events.
 */
package de.renmeno.mobile.weathercomponent.ui.details.dayforecast

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import androidx.fragment.app.Fragment
import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.weathercomponent.R
import de.renmeno.mobile.weathercomponent.business.model.PoiWeatherWarnings
import de.renmeno.mobile.weathercomponent.business.tracking.WeatherTracker
import de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherDayForecastViewModel
import de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherForecastViewModel
import de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherHeaderData
import de.renmeno.mobile.weathercomponent.ui.details.BaseTabItem
import de.renmeno.mobile.weathercomponent.ui.elements.AdditionalWeatherInfo
import de.renmeno.mobile.weathercomponent.ui.elements.AdditionalWeatherInfoVH
import de.renmeno.mobile.weathercomponent.ui.elements.DetailedWeatherList
import de.renmeno.mobile.weathercomponent.ui.elements.DetailedWeatherListVH
import de.renmeno.mobile.weathercomponent.ui.elements.TimeOfDayData
import de.renmeno.mobile.weathercomponent.ui.elements.WeatherDataProvider
import de.renmeno.mobile.weathercomponent.ui.elements.WeatherDataProviderVH
import de.renmeno.mobile.weathercomponent.ui.elements.WeatherWarningVH
import de.renmeno.mobile.weathercomponent.ui.warning.WeatherWarningDetailActivity

import fragmentargs.argument
import app.util.hide
import fragmentargs.withArguments
import shared.android.ui.extensions.common.setDrawable
import app.util.show

import org.threeten.bp.LocalTime

class DayForecastFragment : Fragment(R.layout.fragment_weather_day_forecast), BaseTabItem {
    /**
     * Holds the last value passed to setPageSelected and is false until the pager reports a
     * selection.
     */
    private var isPageSelected: Boolean = false

    override fun setPageSelected(isSelected: Boolean) {
        isPageSelected = isSelected
    }

    companion object {
        /**
         * Stores the type under "ARG_TIME", which is the key that forecastType below reads back.
         */
        fun newInstance(time: DailyForecastType): DayForecastFragment {
            return DayForecastFragment().withArguments("ARG_TIME" to time)
        }
    }

    /**
     * Read from the fragment arguments under the same key as newInstance, and falls back to TODAY
     * when the argument is absent.
     */
    val forecastType: DailyForecastType by argument("ARG_TIME", DailyForecastType.TODAY)
    /**
     * Assigned in onCreate, so any access before onCreate throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var weatherViewModel: WeatherDayForecastViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both day tabs share the screen's view model, made by the screen's (Hilt) factory.
        weatherViewModel = ViewModelProvider(requireActivity())[WeatherDayForecastViewModel::class.java]
        // The fragment itself is not kept across configuration changes, but the activity-scoped
        // view model and its data survive.
        retainInstance = false
    }

    /**
     * The tab's title resource is taken from the forecast type, so both tabs use one fragment
     * class.
     */
    override val pageTitle: Int get() = forecastType.title

    /**
     * The adapter is built when the fragment is constructed, but the factory lambdas run only when
     * view holders are created. That is after the arguments are attached, so forecastType resolves
     * correctly inside them. Items are matched to a factory by their class.
     */
    private val adapter: TypedViewHolderAdapter<Any> = TypedViewHolderAdapter.Builder<Any>().run {
        addFactory(object : TypedViewHolderFactory<PoiWeatherWarnings>(PoiWeatherWarnings::class.java) {
            override fun build(parent: ViewGroup): TypedViewHolder<PoiWeatherWarnings> {
                // Tapping a warning opens the detail screen for the warnings bound to that row.
                return WeatherWarningVH(parent) { POI ->
                    WeatherWarningDetailActivity.startWith(activity, POI)
                }
            }
        })
        addFactory(object : TypedViewHolderFactory<DetailedWeatherList>(DetailedWeatherList::class.java) {
            override fun build(parent: ViewGroup): TypedViewHolder<DetailedWeatherList> =
                DetailedWeatherListVH(parent, if (forecastType == DailyForecastType.TOMORROW) TimeOfDayData(LocalTime.of(8, 0)) else null)
        })
        addFactory(object : TypedViewHolderFactory<AdditionalWeatherInfo>(AdditionalWeatherInfo::class.java) {
            override fun build(parent: ViewGroup): TypedViewHolder<AdditionalWeatherInfo> =
                    AdditionalWeatherInfoVH(parent)
        })
        addFactory(object : TypedViewHolderFactory<WeatherDataProvider>(WeatherDataProvider::class.java) {
            override fun build(parent: ViewGroup): TypedViewHolder<WeatherDataProvider> =
                    WeatherDataProviderVH(parent)
        })
        build()
    }

    override fun onPageSelected(position: Int) {
        super<BaseTabItem>.onPageSelected(position)

        // Each tab sends its own tracking event when it becomes the visible page.
        when (forecastType) {
            DailyForecastType.TODAY -> WeatherTracker.trackWeatherTodayShown()
            DailyForecastType.TOMORROW -> WeatherTracker.trackWeatherTomorrowShown()
        }
    }

    override fun onPageDeselected() {
        super<BaseTabItem>.onPageDeselected()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The adapter is attached before the observers are registered, so the first data emission
        // already has a list to fill.
        val queriesRecyclerView = requireView().findViewById<RecyclerView>(R.id.rvWeatherContent)
        queriesRecyclerView.adapter = adapter

        // This fragment's view is the lifecycle owner here, so these observers are removed
        // when the view is destroyed.
        weatherViewModel.statusObservable.observe(viewLifecycleOwner, Observer {
            // LOADING shows the indicator and hides the list. SHOWING_DATA, and any other status,
            // does the reverse.
            when(it) {
                WeatherForecastViewModel.ViewStatus.SHOWING_DATA -> {
                    requireView().findViewById<View>(R.id.uiWeatherLoading).hide()
                    requireView().findViewById<RecyclerView>(R.id.rvWeatherContent).show()
                }
                WeatherForecastViewModel.ViewStatus.LOADING -> {
                    requireView().findViewById<View>(R.id.uiWeatherLoading).show()
                    requireView().findViewById<RecyclerView>(R.id.rvWeatherContent).hide()
                }
                else -> {
                    requireView().findViewById<View>(R.id.uiWeatherLoading).hide()
                    requireView().findViewById<RecyclerView>(R.id.rvWeatherContent).show()
                }
            }
        })

        // A null header leaves the previously shown temperature, status text and background as
        // they are.
        weatherViewModel.getWeatherHeaderDataObservable(forecastType).observe(viewLifecycleOwner, Observer<WeatherHeaderData?> { headerData ->
            if (headerData != null) {
                requireView().findViewById<AppCompatTextView>(R.id.tvHeaderTemp).text = headerData.temperatureString
                requireView().findViewById<AppCompatTextView>(R.id.tvHeaderStatus).text = headerData.descriptionString
                // If the fragment is detached, context is null, so a null drawable is passed to
                // setDrawable.
                requireView().findViewById<AppCompatImageView>(R.id.ivHeaderBackground).setDrawable(context?.getDrawable(headerData.backgroundRes))
            }
        })

        // Any emission hides the loader and shows the list, whatever the status stream last said.
        weatherViewModel.getWeatherDataObservable(forecastType).observe(viewLifecycleOwner, Observer {
            requireView().findViewById<View>(R.id.uiWeatherLoading).hide()
            requireView().findViewById<RecyclerView>(R.id.rvWeatherContent).show()

            // A null list keeps the adapter's current items. A non-null list is diffed against
            // them.
            if (it != null) {
                // same item by reference, same content by equality
                adapter.update(it, {a,b -> a===b}, {a,b -> a==b})
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Loading is requested on every start, so returning to the screen reloads. Both day tabs
        // call it on the same shared model.
        weatherViewModel.loadWeatherData()
    }

    /**
     * Nothing else is needed here, because the observers above are bound to viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
