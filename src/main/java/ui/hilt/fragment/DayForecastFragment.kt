/*
 * Shows one day's weather forecast as a list page, with the day chosen by a fragment argument. The
 * view model is resolved lazily through separate store, creation-extras and factory producers that
 * share one lazily computed owner. onActivityCreated attaches the adapter and observes the
 * selected-day state, plus one items stream and one details stream picked by the forecast type.
 * onStart begins a forecast load when the view model holds no forecasts. It keeps the subscription
 * on the view model so that a later start can dispose of it.
 */
package ui.hilt.fragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.Observer
import arguments.HiltViewModelFactories
import builder.AdapterBuilder
import dl.DrawableResolver
import app.ui.binding2.LoadingListBinding
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.DispatchingConsumer
import de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherDayForecastViewModel
import disposables.DisposableHelper
import weather.forecast.DayForecastFunction
import weather.forecast.ForecastDay
import rx.RxSchedulers
import countryinfo.ViewHolderFactory
import io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber
import pager.OnPageSelectedListener
import producers.OwnerProducerLambda
import app.forecast.AdditionalWeatherInfo
import app.forecast.DetailedWeatherList
import app.forecast.NavigationOptionsBase
import app.forecast.NullableMargins
import de.renmeno.mobile.weathercomponent.business.model.PoiWeatherWarnings

class DayForecastFragment : HiltBaseFragment<LoadingListBinding>(LoadingListBinding::inflate), OnPageSelectedListener {

  /**
   * createViewModelLazy defers lookup until value is first read. The owner lazy is computed once
   * and shared by all three producers, so store, extras and factory come from the same owner.
   */
  val viewModel: ViewModelLazy<WeatherDayForecastViewModel> = run {
    val owner = lazy(LazyThreadSafetyMode.NONE, OwnerProducerLambda({ this }, 3))
    createViewModelLazy(
      WeatherDayForecastViewModel::class,
      ViewModelStoreLambda(owner, 0),
      CreationExtrasLambda(owner, 0),
      ViewModelFactoryLambda(this, owner, 0)
    ) as ViewModelLazy<WeatherDayForecastViewModel>
  }

  /**
   * Read from the fragment arguments under FORECAST_ARG_KEY, with TODAY passed as the default
   * value.
   */
  val forecastType: DailyForecastType by HiltViewModelFactories.argument(this, FORECAST_ARG_KEY, DailyForecastType.TODAY)

  override fun getPageTitle(): Int = forecastType.titleRes
  override fun onPageUnselected() {}

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The fragment is explicitly not retained across configuration changes, so it is rebuilt with
    // its activity.
    retainInstance = false
  }

  /**
   * Built when the fragment is constructed, before any view exists, and only attached to the list
   * in onActivityCreated.
   */
  val adapter = AdapterBuilder(4)
    .addFactory(FragmentViewHolderFactory(PoiWeatherWarnings::class.java, this, 0))
    .addFactory(FragmentViewHolderFactory(DetailedWeatherList::class.java, this, 1))
    .addFactory(ViewHolderFactory(AdditionalWeatherInfo::class.java, 1))
    .addFactory(ViewHolderFactory(NavigationOptionsBase::class.java, 2))
    .addFactory(ViewHolderFactory(NullableMargins::class.java, 3))
    .build()

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    binding.recyclerView.adapter = adapter

    // These observers are tied to the fragment's view, so they are removed when the view is
    // destroyed.
    with(viewModel.value) {
      selectedDay.observe(
        viewLifecycleOwner,
        Observer(FragmentStateHandler(this@DayForecastFragment, 1))
      )

      // The forecast type's ordinal picks which of the two live data pairs is observed.
      when (forecastType.ordinal) {
        0 -> itemsForFirstType
        1 -> itemsForSecondType
        else -> throw NoWhenBranchMatchedException()
      }.observe(viewLifecycleOwner, FragmentObserver(this@DayForecastFragment, 0))

      // Uses the same ordinal mapping as the items stream, so items and details always come from
      // the same forecast type. Only ordinals 0 and 1 are handled, and any further type would
      // throw here.
      when (forecastType.ordinal) {
        0 -> detailsForFirstType
        1 -> detailsForSecondType
        else -> throw NoWhenBranchMatchedException()
      }.observe(viewLifecycleOwner, FragmentObserver(this@DayForecastFragment, 1))
    }
  }

  override fun onPageSelected(position: Int) {}

  override fun onStart() {
    super.onStart()

    with(viewModel.value) {
      val forecasts = dayForecasts
      // A load starts only when forecasts are null or empty and the state is not already LOADING,
      // which is set just before a request is subscribed.
      if (forecasts == null || DrawableResolver.isEmptyList(forecasts)) {
        if (selectedDay.value != ForecastDay.LOADING) {
          // Drops the previous subscription before a new one replaces it.
          disposable?.let { DisposableHelper.dispose(it) }

          val unitSubject = unitSource.unitSubject
          // With no unit value yet, the state becomes ERROR and onStart returns without sending a
          // request.
          if (!unitSubject.hasValue() || unitSubject.value == null) {
            mutableSelectedDay.setValue(ForecastDay.ERROR)
            return@with
          } else {
            mutableSelectedDay.setValue(ForecastDay.LOADING)
          }

          val request = createRequest(DayForecastFunction(this, 0))
          // Requests without limit, routes values and errors to separate handlers, and does
          // nothing on completion.
          val observer = LambdaSubscriber(
            DispatchingConsumer(8, DayForecastFunction(this, 1)),
            DispatchingConsumer(9, DayForecastFunction(this, 2)),
            RxSchedulers.EMPTY_ACTION,
            io.reactivex.rxjava3.internal.operators.flowable.FlowableInternalHelper.RequestMax.INSTANCE
          )
          request.subscribe(observer)
          // Kept on the view model so that the next onStart can dispose of it if forecasts are
          // still missing.
          disposable = observer
        }
      }
    }
  }

  companion object {
    private const val FORECAST_ARG_KEY = "ARG_TIME"
  }

}
