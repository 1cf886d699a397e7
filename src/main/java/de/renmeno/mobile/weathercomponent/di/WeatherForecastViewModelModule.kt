/*
 * Supplies the day and long-term forecast view models to Dagger. It fetches each one from the
 * ViewModelProviders store scoped to WeatherForecastActivity and uses the injected factory to
 * create it.
 */
package de.renmeno.mobile.weathercomponent.di

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import dagger.Module
import dagger.Provides
import de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherDayForecastViewModel
import de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherLongtermForecastViewModel
import de.renmeno.mobile.weathercomponent.ui.WeatherForecastActivity

@Module
internal class WeatherForecastViewModelModule {
    @Provides
    internal fun provideWeatherDayForecastViewModule(
        activity: WeatherForecastActivity,
        viewModelFactory: ViewModelProvider.Factory
    ): WeatherDayForecastViewModel {
        // The store is tied to the activity, so every injection within that activity gets the same
        // instance, and that instance survives configuration changes; the factory runs only when
        // no instance exists yet.
        return ViewModelProviders.of(activity, viewModelFactory).get(WeatherDayForecastViewModel::class.java)
    }

    @Provides
    internal fun provideWeatherLongtermForecastViewModule(
        activity: WeatherForecastActivity,
        viewModelFactory: ViewModelProvider.Factory
    ): WeatherLongtermForecastViewModel {
        return ViewModelProviders.of(activity, viewModelFactory).get(WeatherLongtermForecastViewModel::class.java)
    }
}
