/*
 * Shows a long-term forecast list in a RecyclerView and the chosen day's details in a bottom
 * sheet. On start, if no items are held, reloadWeather subscribes to the view model. Each emission
 * replaces adapterItems, redraws the list and auto-selects the first entry when it is a
 * LongtermForecastDay. Selecting a day fills uiForecastDetail, expands the sheet and flags the
 * matching day, while scrolling or hiding the sheet clears every flag. bottomSheetBehavior is
 * lateinit and set only in onViewCreated, so selection must not run before the view exists.
 */
package de.renmeno.mobile.weathercomponent.ui.details.longtermforecast

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ContentFrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory
import app.bottomsheet.BottomSheetCallback
import de.renmeno.coreui.behaviors.AdacBottomSheetBehavior
import de.renmeno.mobile.weathercomponent.R
import de.renmeno.mobile.weathercomponent.business.helper.LocalizationHelper
import de.renmeno.mobile.weathercomponent.business.tracking.WeatherTracker
import de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherLongtermForecastViewModel
import de.renmeno.mobile.weathercomponent.ui.details.BaseTabItem
import de.renmeno.mobile.weathercomponent.ui.elements.LongtermForecastDay
import de.renmeno.mobile.weathercomponent.ui.elements.LongtermForecastDayVH
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_weather_two_week_forecast.*

/**
 * Shows the two-week forecast as a list of days; the selected day's details appear in a bottom sheet.
 */
class TwoWeekForecastFragment : Fragment(R.layout.fragment_weather_two_week_forecast), BaseTabItem {
	private val localizationHelper: LocalizationHelper by lazy { LocalizationHelper(requireContext()) }
	// Starts as an empty disposable so reloadWeather and onDestroyView can dispose it before any
	// subscription exists.
	private var weatherDisposables: Disposable = Disposable.empty()
	private var isPageSelected: Boolean = false
	// Taken from the activity's ViewModelProvider, so other fragments of the same activity
	// requesting this class get the same instance.
	internal lateinit var weatherViewModel: WeatherLongtermForecastViewModel
	private lateinit var bottomSheetBehavior: AdacBottomSheetBehavior<ContentFrameLayout>

	// Only LongtermForecastDay rows have a factory, and tapping a row selects that day with
	// tracking enabled.
	val adapter = TypedViewHolderAdapter.Builder<Any>().apply {
		addFactory(object : TypedViewHolderFactory<LongtermForecastDay>(LongtermForecastDay::class.java) {
			override fun build(parent: ViewGroup) = LongtermForecastDayVH(parent) { weatherSelected(it, true) }
		})
	}.build()

	// Always replaced with a new list, never resized in place; its emptiness decides whether
	// onStart loads data.
	var adapterItems: List<Any> = mutableListOf()

	override val pageTitle: Int
		get() = R.string.weather_navigation_title_longterm

	override fun onPageDeselected() {
		super.onPageDeselected()
	}

	override fun onPageSelected(position: Int) {
		super.onPageSelected(position)
		// Tracks on every selection of this page, not just the first one.
		WeatherTracker.trackWeatherLongtermForecastShown()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Made by the screen's (Hilt) view model factory.
		weatherViewModel = ViewModelProvider(requireActivity())[WeatherLongtermForecastViewModel::class.java]
	}

	override fun onStart() {
		super.onStart()
		// Returning to the foreground keeps an already filled list instead of fetching again.
		if (adapterItems.isEmpty()) {
			reloadWeather()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		uiRvTwoWeekForecast.adapter = adapter
		uiRvTwoWeekForecast.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				super.onScrollStateChanged(recyclerView, newState)
				weatherUnselected()
				// 5 = hidden
				bottomSheetBehavior.setState(5)
			}
		})
		setupBottomSheet()
	}

	// Identity and equality comparators go to updateItems, and notifyDataSetChanged then redraws
	// every row anyway.
	fun applyAdapterItems() {
		adapter.updateItems(
			adapterItems,
			{ old, new ->
				old === new
			},
			{ old, new ->
				old == new
			})
		adapter.notifyDataSetChanged()
	}

	fun reloadWeather() {
		// Ends the previous subscription first so two streams never write adapterItems at once.
		weatherDisposables.dispose()
		weatherDisposables = weatherViewModel.getWeatherForecast().subscribe({
			weatherListUpdated(it)
		}, {
			// errors are ignored, the list keeps its current state
		})
	}

	override fun setPageSelected(isPageSelected: Boolean) {
		this.isPageSelected = isPageSelected
	}

	fun addBottomSheetCallback(callback: BottomSheetCallback) {
		bottomSheetBehavior.addBottomSheetCallback(callback)
	}

	fun setupBottomSheet() {
		// Relies on bottomSheet's layout params being CoordinatorLayout ones whose behavior is
		// this type, otherwise the cast throws.
		@Suppress("UNCHECKED_CAST")
		bottomSheetBehavior = (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams).behavior as AdacBottomSheetBehavior<ContentFrameLayout>
		bottomSheetBehavior.skipCollapsed = true
		addBottomSheetCallback(object : BottomSheetCallback() {
			override fun onStateChanged(bottomSheet: View, newState: Int) {
				// 5 = hidden
				if (newState == 5) {
					weatherUnselected()
				}
			}

			override fun onSlide(bottomSheet: View, slideOffset: Float) {
			}
		})
	}

	fun weatherListUpdated(forecasts: List<Any>) {
		adapterItems = forecasts.toMutableList()
		applyAdapterItems()

		(forecasts.first() as? LongtermForecastDay)?.let {
			// If the first entry is another item type, nothing is auto-selected and the sheet
			// keeps its state.
			weatherSelected(it)
		}
	}

	// Only row taps pass true, so the automatic first-day selection after loading is not tracked.
	fun weatherSelected(selectedItem: LongtermForecastDay, trackOnFirebase: Boolean = false) {
		if (trackOnFirebase) {
			WeatherTracker.trackWeatherDateColumnSelected()
		}

		uiForecastDetail.data = selectedItem
		// 3 = expanded
		bottomSheetBehavior.setState(3)

		// Flags are set on the existing objects, matched by equals. For example, with days A, B
		// and C and B chosen, A and C become false and B becomes true.
		adapterItems = adapterItems.map {
			if (it is LongtermForecastDay) {
				it.selected = it == selectedItem
			}
			it
		}.toMutableList()
		applyAdapterItems()
	}

	fun weatherUnselected() {
		// Clears the flag on every day while leaving other item types untouched.
		adapterItems = adapterItems.map {
			if (it is LongtermForecastDay) {
				it.selected = false
			}
			it
		}.toMutableList()
		applyAdapterItems()
	}

	override fun onDestroyView() {
		// Disposing before the view is destroyed keeps later emissions from touching the list or
		// sheet views.
		weatherDisposables.dispose()
		super.onDestroyView()
	}
}
